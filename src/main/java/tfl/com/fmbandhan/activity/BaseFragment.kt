package tfl.com.fmbandhan.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import tfl.com.fmbandhan.ApplicationComponent
import tfl.com.fmbandhan.FmBandhan

/**
 * The fragment counterpart of BaseActivity: inflates the layout and binds its ButterKnife
 * listeners, then injects, attaches the presenter and the click listeners once the view exists.
 */
abstract class BaseFragment : Fragment() {

    lateinit var mApplicationComponent: ApplicationComponent

    abstract fun getLayoutId(): Int

    abstract fun initDagger()

    abstract fun initPresenter()

    abstract fun onClicks()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same order as BaseActivity, run here because the views exist only after
        // onCreateView.
        ButterKnife.bind(this, view)
        // activity!! throws if the fragment is detached; it is attached while onViewCreated runs.
        mApplicationComponent = (activity!!.application as FmBandhan).applicationComponent
        initDagger()
        initPresenter()
        onClicks()
    }
}

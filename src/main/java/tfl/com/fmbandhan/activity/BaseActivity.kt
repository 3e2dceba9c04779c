package tfl.com.fmbandhan.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import butterknife.ButterKnife
import tfl.com.fmbandhan.ApplicationComponent
import tfl.com.fmbandhan.FmBandhan

/**
 * Sets the screen's layout and binds its ButterKnife listeners, injects it from the application's component, then lets it attach
 * its presenter and its click listeners, in that order.
 */
abstract class BaseActivity : AppCompatActivity() {

    lateinit var mApplicationComponent: ApplicationComponent

    abstract fun getLayoutId(): Int

    abstract fun initDagger()

    abstract fun initPresenter()

    abstract fun onClicks()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Binding right after setContentView means the views exist before any later step uses
        // them.
        ButterKnife.bind(this)
        mApplicationComponent = (application as FmBandhan).applicationComponent
        // The component must be set before this step reads it, and injection comes before the
        // presenter step so that step can use injected fields.
        initDagger()
        initPresenter()
        onClicks()
    }
}

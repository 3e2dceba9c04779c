package tfl.com.fmbandhan.activity

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import tfl.com.fmbandhan.ApplicationComponent
import tfl.com.fmbandhan.FmBandhan

/**
 * Sets the screen's layout, injects it from the application's component, then lets it attach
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
        mApplicationComponent = (application as FmBandhan).applicationComponent
        initDagger()
        initPresenter()
        onClicks()
    }
}

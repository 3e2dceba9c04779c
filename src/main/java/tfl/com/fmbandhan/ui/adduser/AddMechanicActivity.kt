/*
 * Starts the add-user flow. It attaches and starts the presenter, sets the action bar title, then
 * shows a GenInfoFragment built from a new, empty UserMaster, so each visit begins with a blank
 * user record.
 */
package tfl.com.fmbandhan.ui.adduser

import android.content.Context

import javax.inject.Inject

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.adduser.personalInformation.GenInfoFragment

class AddMechanicActivity : BaseActivity(), AddMechanicView {
    @Inject
    internal lateinit var presenter: AddMechanicPresenter

    override fun getContext(): Context {
        return this
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun onClicks() {}
    override fun finishView() {}
    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
        supportActionBar!!.title = getString(R.string.add_user)
        // Replace keeps a single step fragment in the container, and AddressFragment's back button
        // reuses the same tag.
        supportFragmentManager.beginTransaction().replace(R.id.container, GenInfoFragment.start(UserMaster()), "GenInfoFragment").commit()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_mechnic
    }

}

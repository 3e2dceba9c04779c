/*
 * Collects a non-field report (type, state, city, remarks) from a form and passes it to
 * NonFieldPresenter for sending. initPresenter attaches the view and calls presenter.onCreate,
 * which loads the states and later calls setStates to fill the state spinner. The submit button
 * runs fetchDetails, which checks each field in turn and stops at the first failure with a toast.
 * Only when every check passes does it build a NonField. Presenter results come back through
 * showDialog, stopDialog, showError and showAlertDialog.
 */
package tfl.com.fmbandhan.ui.nonfield

import android.content.Context
import android.view.MenuItem
import android.widget.Toast

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.android.synthetic.main.non_field_activity.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.NonField
import tfl.com.fmbandhan.model.StateMaster
import tfl.com.fmbandhan.ui.adduser.address.CustomSpinner
import tfl.com.fmbandhan.utils.AppUtils
import tfl.com.fmbandhan.utils.DialogUtils

@Suppress("DEPRECATION")
class NonFieldActivity : BaseActivity(), NonFieldView {

    override fun getLayoutId(): Int {
        return R.layout.non_field_activity
    }

    @Inject
    internal lateinit var presenter : NonFieldPresenter

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun initPresenter() {
        presenter.attachView(this)
        presenter.onCreate()
        // supportActionBar!! needs the theme to provide an action bar; the up arrow it enables is
        // handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun showDialog() {
        FmBandhan.showDialog(this, getString(R.string.please_wait_loading))
    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item!!.itemId
        if(id == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onClicks() {
        btn_submit.setOnClickListener {
            this.fetchDetails()
        }
    }

    override fun setStates(states: List<StateMaster>) {
        // The list received already begins with the presenter's placeholder entry, so the
        // spinner's first item is that prompt.
        sp_state.adapter = CustomSpinner(this, android.R.layout.simple_list_item_1, states.toTypedArray(),"states")
    }


    private fun fetchDetails() {
        val nonField = NonField()
        
        val type = sp_field_type.selectedItem.toString()
        // Any type text containing "Select" counts as no choice made.
        if(type.contains("Select")){
            showError(R.string.select_type)
            return
        }
        val gson = Gson()
        // Converting the selected item to JSON and back yields a StateMaster built from that
        // item's fields, whatever class the spinner holds.
        val stateMaster = gson.fromJson(gson.toJson(sp_state.selectedItem),StateMaster::class.java)

        // The placeholder, whose name is "Select State", is rejected here by that name.
        if (stateMaster == null || stateMaster.name!!.contains("Select")) {
            showError(R.string.select_state)
            return
        }
        // City is checked without trimming, so only a completely empty text fails, while remarks
        // below are trimmed before their check.
        if (sp_city.text.toString().isEmpty()) {
            showError(R.string.enter_city)
            return
        }

        if (et_remarks.text.toString().trim().isEmpty()) {
            showError(R.string.enter_remarks)
            return
        }
        // Reached only after type, state, city and remarks have all passed.
        AppUtils.hideKeyboard(this)
        nonField.cityName = sp_city.text.toString()
        nonField.remarks = et_remarks.text.toString()
        nonField.type = type
        // The state id is sent as text, so id 12 becomes "12".
        nonField.stateId = stateMaster.id.toString()
        nonField.stateName = stateMaster.name
        presenter.sendNonField(nonField)
        
    }

    /**
     * Used after a successful send, showing the message from the server's Status.
     */
    override fun showAlertDialog(message: String) {
        DialogUtils.showAlertDialog(this, message)
    }

}

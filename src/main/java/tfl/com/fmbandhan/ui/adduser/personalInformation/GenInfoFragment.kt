/*
 * Collects a user's general details, either blank or prefilled from the UserMaster handed to
 * start, and on Next replaces the container with AddressFragment carrying a newly built
 * UserMaster. The injected presenter is attached in initPresenter, which then runs setUI to copy
 * the stored user into the views. Segments and deals are picked in non-cancellable dialogs:
 * segments come from the presenter through setSegments, and deals come from AppUtils.getDeals.
 * Each dialog writes the selected lists and summary strings that openAddressFragment later
 * requires. The user-type spinner, the deals dialog and setUI each show or hide the overhaul,
 * turnover and FM turnover sections, and openAddressFragment validates only the sections that are
 * visible.
 */
package tfl.com.fmbandhan.ui.adduser.personalInformation

import android.app.Dialog
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import butterknife.OnItemSelected

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_gen_info.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseFragment
import tfl.com.fmbandhan.adapter.DealsAdapter
import tfl.com.fmbandhan.adapter.SegmentAdapter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.Deals
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.ui.adduser.address.AddressFragment
import tfl.com.fmbandhan.utils.AppUtils

class GenInfoFragment : BaseFragment(), GenInfoView {
    /**
     * Comma-style summaries from AppUtils shown under the selectors. openAddressFragment treats a
     * null or empty value as "nothing selected" and refuses the form.
     */
    private var selectedSegmentStringList: String? = null
    private var selectedDealsStringList: String? = null
    private var mSelectedSegments: List<Segments>? = null
    /**
     * Ids of the last confirmed dialog selection, or null when that confirmation had nothing
     * ticked.
     */
    private var mSelectedSegmentsLong: List<Long>? = null
    private var mSelectedDeals: List<Deals>? = null
    private var mSelectedDealsLong: List<Long>? = null
    /**
     * Set only by start; when null, setUI substitutes an empty UserMaster so the prefill code can
     * dereference it.
     */
    private var user: UserMaster? = null

    /**
     * lateinit, so initDagger must have injected it before initPresenter runs; otherwise the first
     * access throws UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var presenter: GenInfoPresenter
    override fun getLayoutId(): Int {
        return R.layout.fragment_gen_info
    }

    override fun initPresenter() {
        // The view is attached before onCreate so any callback the presenter makes from onCreate
        // reaches this fragment; setUI then runs last.
        presenter.attachView(this)
        presenter.onCreate()
        setUI()
    }

    /**
     * Prefills the form from user. Steps here only set text or make sections visible and never
     * hide them, so later steps add to what earlier ones showed.
     */
    private fun setUI() {
        if (user == null)
            user = UserMaster()
        // Maps the stored type to spinner positions 1 to 4, the same positions userType treats as
        // Mechanic/Reborer (1, 3) and Retailer/Distributor (2, 4); any other value leaves the
        // spinner where it is.
        when (user!!.userType) {
            Constants.MECHANIC -> sp_user_type.setSelection(1)
            Constants.RETAILER -> sp_user_type.setSelection(2)
            Constants.REBORER -> sp_user_type.setSelection(3)
            Constants.DISTRIBUTOR -> sp_user_type.setSelection(4)
        }
        setCurrentUserDetails(user!!.firmName, et_firm_name)
        setCurrentUserDetails(user!!.name, et_person_name)
        setCurrentUserDetails(user!!.mobileNo1, et_mobileNo1)
        setCurrentUserDetails(user!!.mobileNo2, et_mobileNo2)
        setCurrentUserDetails(user!!.mailId, et_emailId)
        setCurrentUserDetails(user!!.dob, et_DOB)
        setCurrentUserDetails(user!!.anniversary, et_anniversary)
        // A null number turns into the text "null" here, which the EditText overload of
        // setCurrentUserDetails skips, so the field keeps its layout default.
        setCurrentUserDetails(user!!.monthlyTurnover.toString(), et_monthly_turnover)
        setCurrentUserDetails(user!!.monthlyEngineOverhaul.toString(), et_engine_overhaul)
        setCurrentUserDetails(user!!.fmTurnOverBox.toString(), etFmTurnover)

        // A non-empty stored segment list becomes the current selection, so reopening the selector
        // shows these ticks instead of asking the presenter again.
        val userSegments = user!!.segmentList
        if (!userSegments.isNullOrEmpty()) {
            mSelectedSegments = user!!.segmentList
            selectedSegmentStringList = AppUtils.getSegmentsString(user!!.segmentList!!)
            ll_selected_segments.visibility = View.VISIBLE
            tvSelectedSegments.text = selectedSegmentStringList
        }
        val userDeals = user!!.dealsIn
        if (!userDeals.isNullOrEmpty()) {
            mSelectedDeals = user!!.dealsList
            selectedDealsStringList = AppUtils.getDealsString(user!!.dealsList!!)
            ll_selected_deals.visibility = View.VISIBLE
            tvSelectedDeals.text = selectedDealsStringList
        }



        // Only exact single names are matched here. For example, "Engine" on a RETAILER shows the
        // turnover section and on any other type shows overhaul, while "Braking" or "Service" show
        // turnover.
        if (!user!!.dealsIn.isNullOrEmpty()) {
            if (user!!.dealsIn == "Engine") {
                sp_deals.setSelection(1)
                if (user!!.userType == Constants.RETAILER)
                    ll_monthly_turnover.visibility = View.VISIBLE
                else
                    ll_monthly_overhaul.visibility = View.VISIBLE
            } else if (user!!.dealsIn == "Braking") {
                sp_deals.setSelection(2)
                ll_monthly_turnover.visibility = View.VISIBLE
            } else if (user!!.dealsIn == "Service") {
                sp_deals.setSelection(3)
                ll_monthly_turnover.visibility = View.VISIBLE
            }
        }

        // Stored values also reveal their sections regardless of the deals, so a saved overhaul
        // figure stays editable even if the deal test above did not show it.
        if (!user!!.fmTurnOverBox.isNullOrEmpty()) {
            ll_fm_turnover.visibility = View.VISIBLE
        }

        if (user!!.monthlyEngineOverhaul != null) {
            ll_monthly_overhaul.visibility = View.VISIBLE
        }
        if (user!!.monthlyTurnover != null) {
            // Only the literal codes "RET" and "DIS" switch the label to monthly_turnover; other
            // types keep whatever label the layout gives.
            when (user!!.userType) {
                "RET" -> tvMonthlyTurnover.setText(R.string.monthly_turnover)
                "DIS" -> tvMonthlyTurnover.setText(R.string.monthly_turnover)
            }
            ll_monthly_turnover.visibility = View.VISIBLE
        }
    }

    private fun setCurrentUserDetails(value: String?, tv: TextView) {
        if (!value.isNullOrEmpty()) {
            tv.text = value
        }
    }

    /**
     * Besides null and empty, the literal "null" is ignored because setUI passes toString() of
     * nullable numbers.
     */
    private fun setCurrentUserDetails(value: String?, editText: EditText) {
        if (!value.isNullOrEmpty() && value != "null") {
            editText.setText(value)
        }
    }

    companion object {
        /**
         * The user is stored in a field, not in the fragment arguments, so an instance rebuilt by
         * the framework through the no-argument constructor starts with user null.
         */
        fun start(userMaster: UserMaster):GenInfoFragment {
            val fragment = GenInfoFragment()
            fragment.user = userMaster
            return fragment
        }
    }

    /**
     * Reached from the presenter with a fetched list, or from the segment selector with the
     * previous selection. Only the check view closes the dialog, because back and outside touches
     * are disabled. On confirm, the adapter's whole list becomes mSelectedSegments, and the ids
     * decide whether a summary is shown.
     */
    override fun setSegments(arrayList: ArrayList<Segments>) {
        val dialog = Dialog(this.view!!.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.activity_brand_selection)
        val toolBarTitle = dialog.findViewById<TextView>(R.id.toolBar)
        val rcvSelectBrands = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)
        toolBarTitle.text = "Select Segments"
        val adapter = SegmentAdapter(this.activity!!, arrayList)
        // context here resolves to the getContext override below, which returns the host activity.
        rcvSelectBrands.layoutManager = LinearLayoutManager(context)
        rcvSelectBrands.adapter = adapter
        dialog.findViewById<TextView>(R.id.ivCheck).setOnClickListener {
            val items = adapter.items
            mSelectedSegments = items
            val segmentIds = AppUtils.getSegmentIdLongArray(items)
            if (segmentIds.isEmpty()) {
                mSelectedSegmentsLong = null
                ll_selected_segments.visibility = View.GONE
                // As with deals, the summary string is cleared with the ids.
                selectedSegmentStringList = null
                tvSelectedSegments.text = selectedSegmentStringList
            } else {
                mSelectedSegmentsLong = segmentIds
                val segmentString = AppUtils.getSegmentsString(items)
                ll_selected_segments.visibility = View.VISIBLE
                tvSelectedSegments.text = segmentString
                selectedSegmentStringList = segmentString
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun showDialog() {
        // Like the other view callbacks here, this uses view!!, so it must only be called while
        // the fragment's view exists.
        FmBandhan.showDialog(this.view!!.context, getString(R.string.please_wait_loading))
    }

    override fun stopDialog() {
        FmBandhan.stopDialog()
    }

    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this.view!!.context, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    override fun showError(errorRes: Int) {
        Toast.makeText(this.view!!.context, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        this.activity!!.finish()
    }

    /**
     * Overridden to narrow the type to FragmentActivity; it is null once the fragment is detached.
     */
    override fun getContext(): FragmentActivity? {
        return activity
    }

    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun onClicks() {
        // Both date buttons hide the keyboard first, then let AppUtils.getDate write the picked
        // date into the matching field.
        btn_DOB1.setOnClickListener {
            AppUtils.hideKeyboard(this.activity!!)
            AppUtils.getDate(this.view!!.context, et_DOB)
        }

        btn_anniversary.setOnClickListener {
            AppUtils.hideKeyboard(this.activity!!)
            AppUtils.getDate(this.view!!.context, et_anniversary)
        }

        btn_next.setOnClickListener {
            AppUtils.hideKeyboard(this.activity!!)
            openAddressFragment()
        }

        btn_back.setOnClickListener { this.activity!!.finish() }

        // A previous selection is reopened as it stands so its ticks survive; only when there is
        // none does the presenter fetch the list, which comes back through setSegments.
        tvSegmentSelector.setOnClickListener {
            if (!mSelectedSegments.isNullOrEmpty()) {
                setSegments(mSelectedSegments as ArrayList<Segments>)
            } else {
                presenter.getSegmentList()
            }
        }

        tvDealSelector.setOnClickListener {
            // Deals need a user type first because the deals dialog chooses which sections to show
            // from the spinner's text.
            if (sp_user_type.selectedItem.toString() == "Select User type") {
                showError(R.string.please_select_user)
                return@setOnClickListener
            }
            if (!mSelectedDeals.isNullOrEmpty()) {
                setDeals(mSelectedDeals as ArrayList<Deals>)
            } else {
                setDeals(AppUtils.getDeals())
            }
        }
    }

    @OnItemSelected(R.id.sp_user_type)
    fun userType(pos: Int) {
        when (pos) {
            // Mechanic and Reborer, as in the deals dialog.
            1, 3 -> {
                if (sp_user_type.selectedItem.toString() != "Retailer") {
                    ll_monthly_overhaul.visibility = View.VISIBLE
                    ll_monthly_turnover.visibility = View.GONE
                } else {
                    ll_monthly_turnover.visibility = View.VISIBLE
                    ll_monthly_overhaul.visibility = View.GONE
                }
            }
            0 -> {
                if (sp_user_type.selectedItem.toString() == "Retailer") {
                    ll_monthly_overhaul.visibility = View.GONE
                    ll_monthly_turnover.visibility = View.VISIBLE
                } else {
                    ll_monthly_overhaul.visibility = View.GONE
                    ll_monthly_turnover.visibility = View.GONE
                }
            }
            else -> {
                ll_monthly_turnover.visibility = View.VISIBLE
                ll_monthly_overhaul.visibility = View.GONE
            }
        }
    }

    /**
     * Checks run in form order, and the first failure marks its field or shows a toast and returns
     * without navigating.
     */
    private fun openAddressFragment() {
        // A fresh UserMaster that shadows the field, so values of the user passed to start are
        // carried on only where this method copies them from the form.
        val user = UserMaster()
        val firmName = et_firm_name.text.toString().trim()
        val personName = et_person_name.text.toString().trim()
        val mobileNo1 = et_mobileNo1.text.toString().trim()
        val mobileNo2 = et_mobileNo2.text.toString().trim()
        val emailId = et_emailId.text.toString().trim()
        val dob = et_DOB.text.toString().trim()
        val anniversary = et_anniversary.text.toString().trim()
        val dealsIn = sp_deals.selectedItem.toString().trim()
        val userType = sp_user_type.selectedItem.toString().trim()

        if (userType == "Select User type") {
            showError(R.string.please_select_user)
            return
        }

        if (firmName.isEmpty()) {
            et_firm_name.error = getString(R.string.please_enter_firmName)
            et_firm_name.requestFocus()
            return
        }

        if (personName.isEmpty()) {
            et_person_name.error = getString(R.string.please_enter_name)
            et_person_name.requestFocus()
            return
        }

        if (mobileNo1.isEmpty()) {
            et_mobileNo1.error = getString(R.string.please_enter_mobile_number)
            et_mobileNo1.requestFocus()
            return
        }

        if (!AppUtils.isValidContactNo(mobileNo1)) {
            et_mobileNo1.error = getString(R.string.error_phone_valid)
            et_mobileNo1.requestFocus()
            return
        }

        // The optional second number and the email are checked only when something was typed.
        if (mobileNo2.isNotEmpty() && !AppUtils.isValidContactNo(mobileNo2)) {
            et_mobileNo2.error = getString(R.string.error_phone_valid)
            et_mobileNo2.requestFocus()
            return
        }

        if (emailId.isNotEmpty() && !AppUtils.isValidEmailAddress(emailId)) {
            et_emailId.error = getString(R.string.error_email_valid)
            et_emailId.requestFocus()
            return
        }

        // The deals summary is cleared whenever the deals dialog is confirmed with nothing ticked,
        // so that case stops here.
        if (selectedDealsStringList.isNullOrEmpty()) {
            showError(R.string.select_deal)
            return
        }

        // The whole save path is inside this check of the ticked segments. Without segments,
        // nothing past this point runs, and the date-of-birth check is never reached.
        if (!selectedSegmentStringList.isNullOrEmpty()) {
            // A blank second number falls back to the first. For example, entering only one mobile
            // number stores it in both mobileNo1 and mobileNo2.
            user.mobileNo2 = if (!mobileNo2.isNullOrEmpty()) mobileNo2 else mobileNo1

            if (!emailId.isNullOrEmpty()) {
                user.mailId = emailId
            }

            if (dob.isEmpty()) {
                showError(R.string.please_enter_dob)
                return
            }

            if (!anniversary.isNullOrEmpty()) {
                user.anniversary = anniversary
            }

            // A section is required only while visible, so the user type and deal choices decide
            // which numbers must be entered. Integer.parseInt throws NumberFormatException on text
            // that is not a whole number within Int range.
            if (ll_monthly_overhaul.visibility == View.VISIBLE) {
                val engineOverhaul = et_engine_overhaul.text.toString().trim()
                if (engineOverhaul.isEmpty()) {
                    et_engine_overhaul.error = getString(R.string.error_engine_overhaul)
                    et_engine_overhaul.requestFocus()
                    return
                }
                user.monthlyEngineOverhaul = Integer.parseInt(engineOverhaul)
            }

            if (ll_monthly_turnover.visibility == View.VISIBLE) {
                val monthlyTurnover = et_monthly_turnover.text.toString().trim()
                // The label text only chooses the error message; both branches store the number in
                // monthlyTurnover.
                if (tvMonthlyTurnover.text.toString() == getString(R.string.MONTHLY_JOBS)) {
                    if (monthlyTurnover.isEmpty()) {
                        et_monthly_turnover.error = getString(R.string.enter_MONTHLY_JOBS)
                        et_monthly_turnover.requestFocus()
                        return
                    }
                    user.monthlyTurnover = Integer.parseInt(monthlyTurnover)
                } else {
                    if (monthlyTurnover.isEmpty()) {
                        et_monthly_turnover.error = getString(R.string.error_monthly_turnover)
                        et_monthly_turnover.requestFocus()
                        return
                    }
                    user.monthlyTurnover = Integer.parseInt(monthlyTurnover)
                }
            }

            if (ll_fm_turnover.visibility == View.VISIBLE) {
                // Unlike the other inputs, this value is not trimmed and is stored as text.
                val fmTurnOverBox = etFmTurnover.text.toString()
                if (fmTurnOverBox.isEmpty()) {
                    etFmTurnover.error = getString(R.string.error_monthlyTurnover)
                    etFmTurnover.requestFocus()
                    return
                }
                user.fmTurnOverBox = fmTurnOverBox
            }
            // Spinner text that matches none of these leaves userType at the UserMaster default.
            when (userType) {
                "Reborer" -> user.userType = Constants.REBORER
                "Distributor" -> user.userType = Constants.DISTRIBUTOR
                "Mechanic" -> user.userType = Constants.MECHANIC
                "Retailer" -> user.userType = Constants.RETAILER
            }
            user.firmName = firmName
            user.name = personName
            user.mobileNo1 = mobileNo1
            user.dob = dob
            // The summary strings, not the single spinner value, become dealsIn and segment.
            user.dealsIn = selectedDealsStringList
            user.segment = selectedSegmentStringList
            if (!mSelectedSegments.isNullOrEmpty()) {
                user.segmentList = mSelectedSegments!!
            }
            user.dealsList = mSelectedDeals

            // The transaction is not added to the back stack, so Back from AddressFragment does
            // not return to this form.
            this.activity!!.supportFragmentManager.beginTransaction().replace(R.id.container, AddressFragment.start(user), "AddressFragment").commit()
        } else showError("Please select Segment")
    }

    /**
     * Confirming first resets all three sections and the turnover label, then rebuilds them from
     * the spinner text and substring tests on the new summary. For example, a Mechanic whose
     * summary contains both "Engine" and "Braking" gets both overhaul and turnover, with the
     * turnover label left at MONTHLY_JOBS.
     */
    private fun setDeals(list: ArrayList<Deals>) {
        val dialog = Dialog(this.view!!.context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.activity_brand_selection)
        val toolBarTitle = dialog.findViewById<TextView>(R.id.toolBar)
        val rcvSelectBrands = dialog.findViewById<RecyclerView>(R.id.rcv_select_brands)
        toolBarTitle.text = "Select Deals"
        // The previous selection or the default list from AppUtils is shown as passed in.
        val adapter = DealsAdapter(this.activity!!, list)
        rcvSelectBrands.layoutManager = LinearLayoutManager(context)
        rcvSelectBrands.adapter = adapter
        dialog.findViewById<TextView>(R.id.ivCheck).setOnClickListener {
            val items = adapter.items
            mSelectedDeals = items
            val dealIds = AppUtils.getDealsIdLongArray(items)
            if (dealIds.isEmpty()) {
                mSelectedDealsLong = null
                ll_selected_deals.visibility = View.GONE
                // When nothing is ticked, the deals string is cleared too, so the check in
                // openAddressFragment refuses the form.
                selectedDealsStringList = null
                tvSelectedDeals.text = selectedDealsStringList
                ll_monthly_overhaul.visibility = View.GONE
                ll_monthly_turnover.visibility = View.GONE
                ll_fm_turnover.visibility = View.GONE
                tvMonthlyTurnover.setText(R.string.MONTHLY_JOBS)
            } else {
                mSelectedDealsLong = dealIds
                val dealString = AppUtils.getDealsString(items)
                ll_selected_deals.visibility = View.VISIBLE
                tvSelectedDeals.text = dealString
                selectedDealsStringList = dealString
                ll_monthly_overhaul.visibility = View.GONE
                ll_monthly_turnover.visibility = View.GONE
                ll_fm_turnover.visibility = View.GONE
                tvMonthlyTurnover.setText(R.string.MONTHLY_JOBS)
                when (sp_user_type.selectedItem.toString()) {
                    "Mechanic", "Reborer" -> {
                        if (selectedDealsStringList!!.contains("Engine")) {
                            ll_monthly_overhaul.visibility = View.VISIBLE
                        }
                        if (selectedDealsStringList!!.contains("Braking")) {
                            ll_monthly_turnover.visibility = View.VISIBLE
                        }
                        if (selectedDealsStringList!!.contains("Service")) {
                            ll_monthly_turnover.visibility = View.VISIBLE
                        }
                        // With a non-empty summary, the dialog closes here and keeps the sections
                        // just shown; otherwise both are hidden before the common dismiss.
                        if (selectedDealsStringList != null && selectedDealsStringList!!.isNotEmpty()) {
                            dialog.dismiss()
                            return@setOnClickListener
                        }
                        ll_monthly_overhaul.visibility = View.GONE
                        ll_monthly_turnover.visibility = View.GONE
                    }
                    "Retailer", "Distributor" -> if (selectedDealsStringList!!.contains("Engine") || selectedDealsStringList!!.contains("Braking") || selectedDealsStringList!!.contains("Service")) {
                        ll_monthly_turnover.visibility = View.VISIBLE
                        ll_monthly_overhaul.visibility = View.GONE
                        tvMonthlyTurnover.setText(R.string.monthly_turnover)
                        ll_fm_turnover.visibility = View.VISIBLE
                    } else {
                        dialog.dismiss()
                        return@setOnClickListener
                    }
                }
            }
            // Reached for an empty selection, for the Mechanic/Reborer case with a blank summary,
            // and for any other spinner text, each of which leaves every section hidden.
            dialog.dismiss()
        }
        dialog.show()
    }
}

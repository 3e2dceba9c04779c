/*
 * Loads the cash redemption history for the user id passed in the launching intent and shows it in
 * a list, or a no-data message instead. initPresenter starts the request. Its Retrofit callback
 * either fills the list through setToAdapter or hides it through showNoData, and dismisses the
 * loading dialog on every path.
 */
package tfl.com.fmbandhan.ui.redemptionHistory

import android.view.MenuItem
import android.view.View
import android.widget.Toast

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_redemption_history.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.CashRedemptionHistory
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class RedemptionHistoryActivity : BaseActivity() {
    private var adapter : CashRedemptionAdapter?=null
    override fun getLayoutId(): Int {
        return R.layout.activity_redemption_history
    }
    override fun initDagger() {
        mApplicationComponent.inject(this)
    }

    override fun onClicks() {

    }

    override fun initPresenter() {
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing intent, extras bundle or "user" entry all fall back to id 0, which is still
        // sent to the server.
        getList(intent?.extras?.getLong("user",0) ?: 0)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
    private fun showDialog(){
        FmBandhan.showDialog(this,getString(R.string.please_wait_loading))
    }
    private fun stopDialog(){
        FmBandhan.stopDialog()
    }
    private fun showError(errorRes : Int){
        Toast.makeText(this,errorRes, Toast.LENGTH_SHORT).show()
    }
    private fun getList(userId : Long){
        showDialog()
        // The stored user, or an empty UserMaster when nothing is saved under "userMaster", is
        // handed to the service builder.
        val user = Paper.book().read<UserMaster>("userMaster", UserMaster())
        val serverRequest = RestAPI.Service.service(user)
        serverRequest.redemptionHistory(userId).enqueue(object : Callback<List<CashRedemptionHistory>> {
            override fun onResponse(call: Call<List<CashRedemptionHistory>>, response: Response<List<CashRedemptionHistory>>) {
                // A non-2xx reply gives a null body, so it shows the no-data text, as an empty
                // list does, rather than an error toast.
                response.body().let { if (it != null && it.isNotEmpty()) setToAdapter(it) else showNoData() }
                stopDialog()
            }

            override fun onFailure(call: Call<List<CashRedemptionHistory>>, t: Throwable) {
                stopDialog()
                showError(R.string.error_problem_occured)
            }
        })
    }
    /**
     * A fresh adapter is built for each list, and the list and no-data views are toggled so that
     * only one is visible.
     */
    private fun setToAdapter(list : List<CashRedemptionHistory>){
        adapter = CashRedemptionAdapter(this,list)
        rl_list.adapter = adapter
        adapter!!.notifyDataSetChanged()
        rl_list.visibility = View.VISIBLE
        tv_no_data.visibility = View.GONE
    }
    private fun showNoData(){
        rl_list.visibility = View.GONE
        tv_no_data.visibility = View.VISIBLE
    }
}

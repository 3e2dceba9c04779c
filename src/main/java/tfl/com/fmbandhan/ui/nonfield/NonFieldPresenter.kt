/*
 * Drives the non-field screen with two asynchronous Retrofit calls: onCreate fetches the list of
 * states, and sendNonField posts a filled NonField. Each call builds its service from the
 * UserMaster stored in Paper under "userMaster", falling back to a new UserMaster. Each shows the
 * progress dialog first and stops it in both its response and failure callbacks. attachView must
 * be called before onCreate or sendNonField, since view is lateinit. The remaining lifecycle hooks
 * do nothing.
 */
package tfl.com.fmbandhan.ui.nonfield


import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.constants.Constants
import tfl.com.fmbandhan.model.NonField
import tfl.com.fmbandhan.model.StateMaster
import tfl.com.fmbandhan.model.Status
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class NonFieldPresenter @Inject constructor() : Presenter<NonFieldView> {
    /**
     * Set by attachView; the callbacks reach the screen only through this field.
     */
    private lateinit var view: NonFieldView

    fun attachView(view: NonFieldView) {
        this.view = view
    }

    override fun onStart() {
    }

    override fun onCreate() {
        loadStates()
    }

    override fun onResume() {
    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    private fun loadStates() {
        view.showDialog()
        RestAPI.Service
            .service(Paper.book().read<UserMaster>("userMaster", UserMaster()))
            .getStates()
            .enqueue(object : Callback<List<StateMaster>> {
                override fun onResponse(call: Call<List<StateMaster>>, response: Response<List<StateMaster>>) {
                    val stateMasters = response.body()
                    val states : MutableList<StateMaster> = mutableListOf()

                    // Placeholder entry shown first in the state spinner
                    val selectState = StateMaster()
                    selectState.id = -1
                    selectState.name = "Select State"
                    states.add(selectState)

                    // Both branches call setStates, so a null or empty body leaves only the
                    // placeholder, while three states from the server give four entries.
                    if (stateMasters != null && !stateMasters.isEmpty()) {
                        states.addAll(stateMasters)
                        view.setStates(states)
                    } else {
                        view.setStates(states)
                    }
                    view.stopDialog()
                }

                // On failure setStates is not called; only a generic error is shown.
                override fun onFailure(call: Call<List<StateMaster>>, t: Throwable) {
                    view.showError(R.string.error_problem_occured)
                    view.stopDialog()
                }
            })
    }

    fun sendNonField(nonField : NonField) {
        view.showDialog()
        RestAPI.Service
            .service(Paper.book().read<UserMaster>("userMaster", UserMaster()))
            .sendNonFieldActivity(nonField)
            .enqueue(object : Callback<Status> {
                override fun onResponse(call: Call<Status>?, response: Response<Status>?) {
                    val status = response!!.body()
                    view.stopDialog()
                    if(status != null) {
                       // Only Constants.SUCCESS_CODE shows the server message as an alert; any
                       // other code shows it as a toast, and a missing body shows a generic error.
                       if(status.code!! == Constants.SUCCESS_CODE) {
                           view.showAlertDialog(status.message!!)
                       } else{
                           view.showError(status.message!!)
                       }
                    } else{
                        view.showError(R.string.error_problem_occured)
                    }
                }

                // A failed call shows the generic error resource and then closes the dialog.
                override fun onFailure(call: Call<Status>?, t: Throwable?) {
                    view.showError(R.string.error_problem_occured)
                    view.stopDialog()
                }
            })
    }


}

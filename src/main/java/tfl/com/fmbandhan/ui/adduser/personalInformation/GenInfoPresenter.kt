/*
 * Loads the segment list from the server for the general-information screen and hands it to the
 * attached GenInfoView. onCreate reads the stored user from the Paper book, and getSegmentList
 * passes that user to RestAPI.Service.service to build the call. attachView and onCreate must both
 * run before getSegmentList: view is lateinit and throws if unset, and user is still null until
 * onCreate. The other lifecycle hooks do nothing.
 */
package tfl.com.fmbandhan.ui.adduser.personalInformation

import io.paperdb.Paper

import java.util.ArrayList

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class GenInfoPresenter @Inject
constructor() : Presenter<GenInfoView> {

    private lateinit var view: GenInfoView
    private var user: UserMaster? = null

    override fun onCreate() {
        // When the key holds nothing, Paper returns the given default, so user is a blank
        // UserMaster rather than null after this call.
        user = Paper.book().read("userMaster", UserMaster())
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onPause() {
    }

    override fun onResume() {

    }

    fun attachView(view: GenInfoView) {
        this.view = view
    }

    // The dialog is closed on both a response and a failure. An empty body leaves the previously
    // shown segments as they were; an error status shows an error.
    fun getSegmentList() {
        view.showDialog()
        RestAPI.Service.service(user).getSegments()
                .enqueue(object : Callback<List<Segments>> {
                    override fun onResponse(call: Call<List<Segments>>, response: Response<List<Segments>>) {

                        val segments = response.body()

                        // A non-success HTTP response reaches onResponse with a null body.
                        if (!response.isSuccessful) {
                            view.showError(R.string.error_problem_occured)
                        } else if (segments != null && segments.isNotEmpty()) {
                            // setSegments takes an ArrayList, so the List from the body is copied
                            // into a new one.
                            val segmentArrayList = ArrayList<Segments>()

                            segmentArrayList.addAll(segments)
                            view.setSegments(segmentArrayList)
                        }
                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<Segments>>, t: Throwable) {
                        view.stopDialog()
                        view.showError(R.string.error_problem_occured)
                    }
                })
    }


}

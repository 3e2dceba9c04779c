/*
 * Re-authenticates the stored user against the server and drives a HomeView with the outcome.
 * attachView must run before login, because the callbacks use the lateinit view. login reads the
 * cached UserMaster from Paper and sends its credentials. On a non-null reply it overwrites the
 * cache and refreshes the screen.
 */
package tfl.com.fmbandhan.ui.homeScreen

import io.paperdb.Paper
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class HomePresenter @Inject constructor() : Presenter<HomeView> {

    private lateinit var view: HomeView

    fun attachView(view: HomeView) {
        this.view = view
    }


    fun login() {
        val userMaster=Paper.book().read("userMaster",UserMaster())

        RestAPI.Service.service(userMaster.userId,userMaster.password).reloginUser().enqueue(object : Callback<UserMaster> {
            override fun onResponse(call: Call<UserMaster>, response: Response<UserMaster>) {
                val serverUser = response.body()
                // A null body, which Retrofit gives for any non-2xx reply, is reported as invalid
                // credentials.
                if (serverUser!=null) {
                    Paper.book().write("userMaster",serverUser)
                    view.setUI()
                    view.showAppVersion(serverUser.appVersion)
                } else {
                    view.showError(R.string.error_invalid_credentails)
                }
            }

            override fun onFailure(call: Call<UserMaster>, t: Throwable) {
                view.showError(R.string.error_problem_occured)
            }
        })
    }


}

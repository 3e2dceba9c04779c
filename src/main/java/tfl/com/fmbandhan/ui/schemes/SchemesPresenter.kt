/*
 * Loads the data for the schemes screen as a chain of Retrofit requests: brands, then segments,
 * then products, then schemes, each started from the previous one's onResponse. All requests use
 * the UserMaster read in onCreate, so attachView must run first and onCreate must run before any
 * load. The loading dialog shown by loadBrands stays up until loadSchemes finishes or a step
 * fails, and a failure ends the chain at that step.
 */
package tfl.com.fmbandhan.ui.schemes

import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Schemes
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class SchemesPresenter @Inject constructor() : Presenter<SchemesView> {
    private lateinit var view : SchemesView
    /**
     * Read once in onCreate and reused for every request, including refreshes.
     */
    private var user : UserMaster? = null
    override fun onCreate() {
        // Falls back to an empty UserMaster when nothing is stored under "userMaster".
        user = Paper.book().read<UserMaster>("userMaster", UserMaster())
        loadBrands()
    }
    fun attachView(view: SchemesView){
        this.view = view
    }
    private fun loadBrands(){
        view.showDialog()
        val serviceRequest = RestAPI.Service.service(user)
        serviceRequest.getBrands().enqueue(object : Callback<List<Brands>> {
            override fun onFailure(call: Call<List<Brands>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }

            override fun onResponse(call: Call<List<Brands>>, response: Response<List<Brands>>) {
                // A null body from a non-2xx reply, or an empty list, leaves the spinner untouched
                // but still moves on to segments.
                response.body()?.run {
                    if (isNotEmpty()){
                        view.setBrandsAdapter(this)
                    }
                }
                loadSegments()
            }

        })
    }
    private fun loadSegments(){
        val serviceRequest = RestAPI.Service.service(user)
        serviceRequest.getSegments().enqueue(object : Callback<List<Segments>> {
            override fun onFailure(call: Call<List<Segments>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }

            override fun onResponse(call: Call<List<Segments>>, response: Response<List<Segments>>) {
                response.body()?.run {
                    if (isNotEmpty())
                        view.setSegmentsSpinner(this)
                }
                // Products load whether or not segments arrived; only onFailure stops the chain.
                loadProducts()
            }
        })

    }
    private fun loadProducts(){
        val serviceRequest = RestAPI.Service.service(user)
        serviceRequest.getProducts().enqueue(object : Callback<List<ProductMaster>> {
            override fun onFailure(call: Call<List<ProductMaster>>, t: Throwable) {
                view.stopDialog()
                view.showError(R.string.error_problem_occured)
            }

            override fun onResponse(call: Call<List<ProductMaster>>, response: Response<List<ProductMaster>>) {
                response.body()?.run {
                    if (isNotEmpty()){
                        view.setProductSpinner(this)
                    }
                }
                loadSchemes()
            }
        })
    }
    fun loadSchemes(){
        // The dialog is shown again here because refresh calls this method directly, outside the
        // chain started by loadBrands.
        view.showDialog()
        val serverRequest = RestAPI.Service.service(user)
        serverRequest.getSchemes().enqueue(object : Callback<List<Schemes>> {
            override fun onFailure(call: Call<List<Schemes>>, t: Throwable) {
                val errorMsg = t.message
                view.stopDialog()
                // Unlike the earlier steps, this shows the throwable's own message rather than the
                // generic string resource.
                view.showError(errorMsg.toString())
            }

            override fun onResponse(call: Call<List<Schemes>>, response: Response<List<Schemes>>) {

                response.body()?.run {
                    // An empty or null schemes result leaves the previous list as it was.
                    if (isNotEmpty())
                        view.setToAdapter(this)
                }
                // Ends the dialog for both the full chain and a refresh.
                view.stopDialog()
            }
        })
    }

    override fun onResume() {
    }

    override fun onStart() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }
}

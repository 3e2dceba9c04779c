/*
 * Drives the NPI screen by fetching data over the REST service and handing the results to an
 * attached NPIView. The view must be attached before onCreate, which reads the stored user and
 * then starts the brand and full-list requests. Segment, product and filtered-list requests run on
 * demand. Every request shows a dialog first and stops it in both its success and failure
 * callbacks. The adapter built by getAll is the one the search box filters.
 */
package tfl.com.fmbandhan.ui.npi

import android.app.Activity
import android.support.v7.widget.SearchView
import android.view.Menu
import android.view.MenuItem

import io.paperdb.Paper

import javax.inject.Inject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.NpiFilter
import tfl.com.fmbandhan.model.NpiMaster
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.RestAPI

class NPIPresenter @Inject constructor() : Presenter<NPIView> {

    /**
     * Set only by attachView; reading it earlier throws because it is lateinit, so attachView must
     * run before onCreate or any load method.
     */
    private lateinit var view: NPIView

    /**
     * Stays null until onCreate reads it, and is passed to every service call after that.
     */
    private var user: UserMaster? = null

    /**
     * Assigned only when getAll gets a non-empty list, and used by searchNPI.
     */
    private lateinit var mNPIAdapter: NPIAdapter

    override fun onCreate() {
        // Gives the stored user, or a new default UserMaster when nothing is stored under that
        // key.
        user = Paper.book().read("userMaster", UserMaster())

        // Both calls are enqueued without waiting, so the two requests run at the same time.
        loadBrands()
        getAll(view)
    }

    override fun onStart() {
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStop() {
    }

    fun attachView(view: NPIView) {
        this.view = view
    }


    private fun loadBrands() {

        view.showDialog()

        RestAPI.Service.service(user).getBrands().enqueue(object : Callback<List<Brands>> {
            override fun onResponse(call: Call<List<Brands>>, response: Response<List<Brands>>) {
                val list = response.body()
                // A null or empty body leaves the spinner as it was, but the dialog is still
                // stopped.
                if (list != null && !list.isEmpty()) {

                    val arrayList: ArrayList<Brands> = ArrayList()
                    // Placeholder entry with id -1 and a localized label goes first; for example,
                    // three brands from the server give a four-entry spinner with the placeholder
                    // at index 0.
                    val brands: Brands = Brands()

                    brands.id = -1
                    brands.name = view.getContext().getString(R.string.select_brand)
                    arrayList.add(brands)
                    arrayList.addAll(list)


                    view.setBrandsToSpinner(arrayList)
                }
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<Brands>>, t: Throwable) {
                view.showError(R.string.error_problem_occured)
                view.stopDialog()
            }

        })

    }

    fun loadSegments(product: String?) {
        view.showDialog()
        // The non-null assertion throws NullPointerException when product is null.
        RestAPI.Service.service(user).getSegmentsBased(product!!).enqueue(object : Callback<List<Segments>> {
            override fun onResponse(call: Call<List<Segments>>, response: Response<List<Segments>>) {
                val list = response.body()
                val arrayList: ArrayList<Segments> = ArrayList()
                val segments: Segments = Segments()

                segments.id = -1
                segments.segment = view.getContext().getString(R.string.select_segment)
                arrayList.add(segments)

                // The segments are set even when the body is null or empty, so the spinner falls
                // back to the placeholder alone.
                if (list != null && !list.isEmpty()) {
                    arrayList.addAll(list)
                    view.setSegments(arrayList)
                } else
                    view.setSegments(arrayList)
                view.stopDialog()
            }

            override fun onFailure(call: Call<List<Segments>>, t: Throwable) {
                view.showError(R.string.error_problem_occured)
                view.stopDialog()
            }

        })
    }

    fun loadProducts(brandName: String?) {
        view.showDialog()
        RestAPI.Service.service(user)
                .getProductsBased(brandName!!)
                .enqueue(object : Callback<List<ProductMaster>> {
                    override fun onResponse(call: Call<List<ProductMaster>>, response: Response<List<ProductMaster>>) {
                        val list = response.body()
                        val arrayList: ArrayList<ProductMaster> = ArrayList()
                        val productMaster: ProductMaster = ProductMaster()
                        productMaster.id = -1
                        productMaster.product = view.getContext().getString(R.string.select_product)
                        arrayList.add(productMaster)
                        // As with segments, an empty or null body still resets the spinner,
                        // leaving only the placeholder.
                        if (list != null && !list.isEmpty()) {
                            arrayList.addAll(list)
                            view.setProductsToSpinner(arrayList)
                        } else
                            view.setProductsToSpinner(arrayList)

                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<ProductMaster>>, t: Throwable) {
                        view.stopDialog()
                        view.showError(R.string.error_problem_occured)
                    }

                })
    }


    /**
     * A non-empty result is shown and an empty one calls showNoData. A null body calls neither,
     * and only stops the dialog.
     */
    fun getNPIList(npiFilter: NpiFilter) {

        view.showDialog()
        RestAPI.Service.service(user)
                .getNPIList(npiFilter)
                .enqueue(object : Callback<List<NpiMaster>> {
                    override fun onResponse(call: Call<List<NpiMaster>>, response: Response<List<NpiMaster>>) {

                        val list: List<NpiMaster>? = response.body()

                        if (list != null) {
                            if (!list.isEmpty()) {
                                view.setNPIList(list)
                            } else {
                                view.showNoData()
                            }
                        }
                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<NpiMaster>>, t: Throwable) {
                        view.showError(R.string.error_problem_occured)
                        view.stopDialog()
                    }

                })
    }

    /**
     * Loads the unfiltered list and passes npiView on to the adapter it builds.
     */
    fun getAll(npiView: NPIView) {

        view.showDialog()
        RestAPI.Service.service(user)
                .getNPIAll()
                .enqueue(object : Callback<List<NpiMaster>> {
                    override fun onResponse(call: Call<List<NpiMaster>>, response: Response<List<NpiMaster>>) {

                        val list: List<NpiMaster>? = response.body()

                        if (list != null) {
                            if (!list.isEmpty()) {

                                // Each successful non-empty load replaces the adapter that
                                // searchNPI filters. The adapter is kept here for search and is
                                // not handed to the view.
                                mNPIAdapter = NPIAdapter(view.getContext() as Activity, list as ArrayList<NpiMaster>, npiView)
                                view.setNPIList(list)

                            } else {

                                view.showNoData()

                            }
                        }
                        view.stopDialog()
                    }

                    override fun onFailure(call: Call<List<NpiMaster>>, t: Throwable) {
                        view.showError(R.string.error_problem_occured)
                        view.stopDialog()
                    }

                })
    }

    /**
     * Search works once getAll has set up the adapter; until then mNPIAdapter is unset and any
     * search or close does nothing.
     */
    fun searchNPI(menu: Menu) {
        val searchItem: MenuItem = menu.findItem(R.id.action_search)

        // Starts collapsed to its icon, both by default and right now.
        val searchView = searchItem.actionView as SearchView
        searchView.setIconifiedByDefault(true)
        searchView.isIconified = true
        // Closing the search restores the unfiltered list
        searchView.setOnCloseListener({
            if (::mNPIAdapter.isInitialized) {
                val tempNPIList = mNPIAdapter.tempNPIList
                mNPIAdapter.setNPIList(tempNPIList)
            }
            // Returning false lets SearchView carry out its default close handling after the list
            // is restored.
            false
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Filtering runs on every change to the text, so submitting adds nothing.
                if (::mNPIAdapter.isInitialized) mNPIAdapter.filter.filter(query)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

        })

    }

}

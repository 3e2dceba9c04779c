/*
 * Shows the scheme list plus brand, segment and product spinners, all filled by the injected
 * SchemesPresenter through the SchemesView callbacks this activity implements. initPresenter must
 * attach the view before calling presenter.onCreate, because the presenter's requests call back
 * into the view. The refresh menu item reloads only the schemes. Tapping a scheme row reaches
 * openPdf, which hands the scheme's PDF URL to whatever app can view it.
 */
package tfl.com.fmbandhan.ui.schemes

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_schemes.*

import tfl.com.fmbandhan.FmBandhan
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.activity.BaseActivity
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Schemes
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.server.APIService
import tfl.com.fmbandhan.ui.adduser.address.CustomSpinner

class SchemesActivity : BaseActivity(),SchemesView{
    /**
     * Set by mApplicationComponent.inject in initDagger; reading it before then throws.
     */
    @Inject internal lateinit var presenter: SchemesPresenter
    override fun getLayoutId(): Int {
        return R.layout.activity_schemes
    }
    override fun initDagger() { mApplicationComponent.inject(this) }

    override fun initPresenter() {
        // Attached first because onCreate starts loadBrands, which calls view.showDialog right
        // away.
        presenter.attachView(this)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        presenter.onCreate()
    }
    override fun onClicks() {

    }
    override fun showDialog(){
        FmBandhan.showDialog(this,getString(R.string.please_wait_loading))
    }
    override fun stopDialog(){
        FmBandhan.stopDialog()
    }
    override fun showError(serverErrorMsg: String) {
        Toast.makeText(this, serverErrorMsg, Toast.LENGTH_SHORT).show()
    }

    /**
     * This overload takes string resource ids and is used for the presenter's generic error; the
     * String overload shows a throwable's message.
     */
    override fun showError(errorRes: Int) {
        Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show()
    }

    override fun finishView() {
        finish()
    }

    override fun getContext(): Context {
        return this
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.refresh,menu)
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            android.R.id.home -> onBackPressed()
            // Refresh reruns only the scheme request, not the brand, segment and product chain.
            R.id.action_refresh -> presenter.loadSchemes()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun setToAdapter(schemes: List<Schemes>) {
        rcv_schmes.visibility = View.VISIBLE
        tv_no_data.visibility = View.GONE
        // A new layout manager and adapter are set on each call, so a refresh replaces the whole
        // list.
        rcv_schmes.layoutManager  = LinearLayoutManager(getContext())
        rcv_schmes.adapter = SchemesAdapter(this,schemes,this)
    }

    override fun setBrandsAdapter(brands: List<Brands>) {
        sp_brands.adapter = CustomSpinner(this,android.R.layout.simple_list_item_1,brands.toTypedArray(),"brands")
    }

    override fun setSegmentsSpinner(segments: List<Segments>) {
        sp_segments.adapter = CustomSpinner(this,android.R.layout.simple_list_item_1,segments.toTypedArray(),"segment")
    }

    override fun setProductSpinner(products: List<ProductMaster>) {
        sp_products.adapter = CustomSpinner(this,android.R.layout.simple_list_item_1,products.toTypedArray(),"products")
    }

    override fun openPdf(filePath: String?) {
        // the first comma-separated part of filePath is the PDF; a scheme without a file opens
        // nothing
        val pathArray = filePath?.split(",") ?: return
        try {
            // Only the first part of filePath is used. An upper-case ".PDF" extension is lowered
            // before appending the part to the scheme base URL, e.g. "A.PDF,a.jpg" opens
            // SCHEME_URL + "A.pdf".
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(APIService.SCHEME_URL + pathArray[0].replace(".PDF", ".pdf")))
            // Only ACTION_VIEW on the URL is attempted. If no app can open it, the catch below
            // shows a long toast instead of crashing.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(getContext(), getString(R.string.no_activity_found), Toast.LENGTH_LONG).show()
        }

    }
}

/*
 * Shows NPI rows in a RecyclerView and filters them by a search text. Rows come from mNPIList,
 * while tempNPIList keeps the list the adapter was built with and is the base every filter runs
 * on. The filter does not update this adapter: publishResults hands the matches to the NPIView,
 * which puts them on screen. Each row shows part number, MRP, coupon value and application, and
 * its PDF icon opens a link in another app.
 */
package tfl.com.fmbandhan.ui.npi

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.NpiMaster
import tfl.com.fmbandhan.server.APIService

class NPIAdapter(private var mActivity: Activity, npiMasterList: ArrayList<NpiMaster>, private var mView: NPIView) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private var mNPIList = npiMasterList
    var tempNPIList: List<NpiMaster>
        private set

    /**
     * Starts as the same list object as mNPIList; only setNPIList makes the two differ.
     */
    init {
        this.tempNPIList = npiMasterList
    }

    /**
     * Returning the position gives every row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Replaces only the shown list. tempNPIList, which every filter starts from, stays as it
     * was.
     */
    fun setNPIList(npiList: List<NpiMaster>) {
        this.mNPIList = npiList as ArrayList<NpiMaster>
    }


    override fun getItemCount(): Int {
        return mNPIList.size
    }

    override fun getFilter(): Filter {
        return ValueFilter()
    }

    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // Reset to the full list first, so each query searches everything. For example, "AB"
            // followed by "A" still finds rows hidden by "AB". It is read into a local: this worker
            // thread leaves the shown list to publishResults.
            val npiList = tempNPIList
            val results = Filter.FilterResults()
            // An empty query returns the base list unchanged, which clears the search.
            if (constraint.isNotEmpty()) {
                val filterList = ArrayList<NpiMaster>()
                // Case-insensitive match on part number or application
                for (i in npiList.indices) {
                    // Both sides are upper-cased, so the query "ab" matches the part number
                    // "xAB12", because "XAB12" contains "AB".
                    if (npiList[i].partNo!!.toUpperCase().contains(constraint.toString().toUpperCase())
                            || npiList[i].application!!.toUpperCase().contains(constraint.toString().toUpperCase()))
                    filterList.add(npiList[i])
                }
                results.count = filterList.size
                results.values = filterList
            } else {
                results.count = npiList.size
                results.values = npiList
            }
            return results
        }

        /**
         * Runs on the UI thread. Null values are ignored, and the matches go to the view rather
         * than to this adapter.
         */
        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            if (results?.values != null) {
                mView.setNPIList(results.values as List<NpiMaster>)
            }
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_item_npi, parent, false)
        return ViewHolder(view)
    }


    /**
     * The PDF click listener is set again on each bind, so it always points at the row now shown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val npiMaster = mNPIList[position]

        holder.itemView.findViewById<ImageView>(R.id.ivPDF).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                try {
                    // The link is APIService.PDF_URL with the row's pdf value appended. If no app
                    // can open it, startActivity throws ActivityNotFoundException and a toast is
                    // shown instead.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(APIService.PDF_URL + npiMaster.pdf))
                    mActivity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.no_activity_found), Toast.LENGTH_LONG).show()
                }
            }
        })
        (holder as ViewHolder).bindItems(npiMaster)
    }

    /**
     * itemView is non-null asserted, so a null view fails at construction.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {


        /**
         * Only fills the text fields; click handling is set in onBindViewHolder.
         */
        fun bindItems(npiMaster: NpiMaster) {
            itemView.findViewById<TextView>(R.id.tv_part).text = npiMaster.partNo
            itemView.findViewById<TextView>(R.id.tv_mrp).text = npiMaster.mrp
            itemView.findViewById<TextView>(R.id.tv_coupon_value).text = npiMaster.couponValue
            itemView.findViewById<TextView>(R.id.tv_application).text = npiMaster.application

        }

    }
}

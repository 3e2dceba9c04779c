/*
 * Shows visits in a RecyclerView and filters them by a search string. It keeps two lists:
 * tempVisitList, the full list given at construction, and mVisitList, the rows currently shown.
 * ValueFilter reads the full list on a worker thread, then publishResults swaps in the shown list
 * and redraws. Matching is a case-insensitive substring test on the customer name or the mobile
 * number.
 */
package tfl.com.fmbandhan.ui.visitHistory

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import kotlinx.android.synthetic.main.list_visit.view.*

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Visit

class VisitHistoryAdapter(activity: Activity, visits: List<Visit>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    private val mActivity: Activity
    /**
     * The rows currently displayed; both the item count and row binding read this list.
     */
    private var mVisitList: List<Visit>
    /**
     * The full list from the constructor. Only the filter and getTempVisitList read it, and
     * setVisitList leaves it unchanged.
     */
    private var tempVisitList: List<Visit>

    init {
        this.mActivity = activity
        this.mVisitList = visits
        this.tempVisitList = visits
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.getLayoutInflater().inflate(R.layout.list_visit, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mVisitList.size
    }

    /**
     * Replaces only the displayed rows, not the list the filter searches. No notify call is made
     * here, so the change appears on the next notifyDataSetChanged.
     */
    fun setVisitList(visitList: List<Visit>) {
        this.mVisitList = visitList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val visit = mVisitList[position]
        (holder as ViewHolder).bindItems(visit)
    }

    override fun getFilter(): Filter {
        // Returns a new filter on each call. It keeps no state of its own and works on the
        // adapter's lists.
        return ValueFilter()
    }

    fun getTempVisitList(): List<Visit> {
        return tempVisitList
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so a holder is reused only for
        // the same position.
        return position
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindItems(visit: Visit) {

            itemView.tv_customer_name.text = visit.selectedUser
            itemView.tv_mobile_no.text = visit.selectedUserMobileNumber
            itemView.tvPurpose.text = visit.purPose
            itemView.tvRemarks.text = visit.remarks
            itemView.tvCity.text = visit.selectedUserCity
            itemView.tvState.text = visit.selectedUserState
        }
    }

    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            // Each query filters the full list, not the previous result. For example, shortening
            // "ab" to "a" brings back rows that "ab" dropped. The full list is read into a local:
            // this worker thread leaves the shown list to publishResults.
            val visitList = tempVisitList
            val results = Filter.FilterResults()
            if (constraint.length > 0) {
                val filterList = ArrayList<Visit>()
                for (i in visitList.indices) {
                    // Both fields are forced non-null, so a visit missing either one throws here.
                    // For example, the query "ra" is upper-cased to "RA" and matches a customer
                    // named "Ravi"; the query "98" matches the mobile "9876543210".
                    if (visitList[i].selectedUser!!.toUpperCase().contains(constraint.toString().toUpperCase()) || visitList[i].selectedUserMobileNumber!!.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(visitList[i])
                    }
                }
                results.count = filterList.size
                results.values = filterList
            } else {
                // An empty query returns the full list itself as the result.
                results.count = visitList.size
                results.values = visitList
            }
            return results

        }

        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            // Null results leave the shown list as it was, but notifyDataSetChanged still runs.
            if (results != null && results.values != null) {
                mVisitList = results.values as ArrayList<Visit>
            }
            notifyDataSetChanged()
        }
    }
}

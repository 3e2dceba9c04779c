/*
 * Shows a list of ActivityLog entries in a RecyclerView and narrows it by a text query on the
 * selected activity. The adapter keeps two lists: tempActivityList is fixed to the list it was
 * built with, and mActivityList is the list on screen, which getItemCount and onBindViewHolder
 * read. ValueFilter builds a result from tempActivityList, and publishResults makes that result
 * the shown list before asking the RecyclerView to redraw. Each row is a list_activity layout
 * filled with six text fields.
 */
package tfl.com.fmbandhan.ui.fieldHistory

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.ActivityLog

class FieldHistoryAdapter(private val mActivity: Activity,
                          private var mActivityList: List<ActivityLog>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Holds the unfiltered list for the adapter's whole life; setActivityList and filtering
     * replace only mActivityList, so every query searches the original data.
     */
    val tempActivityList: List<ActivityLog>

    init {
        tempActivityList = mActivityList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_activity, parent, false)
        return ViewHolder(view)
    }

    /**
     * Follows whichever list is shown, so the count shrinks after a filter.
     */
    override fun getItemCount() = mActivityList.size

    /**
     * Swaps only the shown list and does not call notifyDataSetChanged; tempActivityList stays as
     * it was.
     */
    fun setActivityList(visitList: List<ActivityLog>) {
        mActivityList = visitList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val log = mActivityList[position]
        (holder as ViewHolder).bindItems(log)
    }

    override fun getFilter(): Filter {
        // Each call returns a new ValueFilter, which keeps no state of its own.
        return ValueFilter()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looks up the six TextViews by id inside the row on every bind.
         */
        fun bindItems(activity: ActivityLog) {
            itemView.findViewById<TextView>(R.id.tvActivityType).text = activity.selectedActivity
            itemView.findViewById<TextView>(R.id.tvSegment).text = activity.segment
            itemView.findViewById<TextView>(R.id.tvMarket).text = activity.marketName
            itemView.findViewById<TextView>(R.id.tvDistributor).text = activity.distributor
            itemView.findViewById<TextView>(R.id.tvCity).text = activity.city
            itemView.findViewById<TextView>(R.id.tvState).text = activity.state
        }
    }

    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {

            // Read the full list first, so each query searches everything rather than the
            // previous result. Typing "ab" then deleting to "a" still finds every "a" match. It is
            // a local: this worker thread leaves the shown list to publishResults.
            val activityList = tempActivityList

            val filterResults = Filter.FilterResults()

            // An empty query returns the whole original list, so every row comes back.
            if (constraint.length > 0) {
                val filterList = ArrayList<ActivityLog>()

                for (i in 0..activityList.size - 1) {
                    // The match is case-insensitive and can fall anywhere in the text, because
                    // both sides are upper-cased: "vis" matches "Shop Visit".
                    if (activityList[i].selectedActivity!!.toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(activityList[i])
                    }
                }

                filterResults.count = filterList.size
                filterResults.values = filterList
            } else {
                filterResults.count = activityList.size
                filterResults.values = activityList
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // If the results carry no values, the current list stays, but the view is still
            // redrawn.
            if (results?.values != null) {
                mActivityList = results.values as ArrayList<ActivityLog>
            }
            notifyDataSetChanged()
        }
    }
}

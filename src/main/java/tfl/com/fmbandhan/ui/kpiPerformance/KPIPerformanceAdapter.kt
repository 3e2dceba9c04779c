/*
 * Renders a mixed list of KPI rows, each shown as a header text and a numeric value in
 * list_item_kpi. It keeps the activity only for its layout inflater. Binding checks each item's
 * runtime class, and an item of any other class leaves the row's texts unchanged.
 */
package tfl.com.fmbandhan.ui.kpiPerformance

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.list_item_kpi.view.*
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.KpiPerformance

class KPIPerformanceAdapter(activity: Activity, list: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mActivity: Activity = activity
    private var mList: ArrayList<Any> = list


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(mActivity.layoutInflater.inflate(R.layout.list_item_kpi, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mList[position]
        (holder as ViewHolder).bindItems(item)
    }

    /**
     * Ids are just positions, and they matter only when stable ids are turned on, which this class
     * does not do.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindItems(item: Any) {

            // Each of the three KPI row classes maps its own label field to tvHeader and its count
            // to tvValue.
            if (item is KpiPerformance.SegmentWiseCoupon) {
                itemView.tvHeader.text = item.segment
                itemView.tvValue.text = item.couponCount.toString()
            } else if (item is KpiPerformance.ActivityLogWise) {
                itemView.tvHeader.text = item.activity
                itemView.tvValue.text = item.count.toString()
            } else if (item is KpiPerformance.OrderUnitWise) {
                itemView.tvHeader.text = item.typeOfUnit
                itemView.tvValue.text = item.count.toString()
            }
        }
    }


}

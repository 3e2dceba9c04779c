/*
 * Shows Visit entries in a RecyclerView, one row per visit with its brand, product, segment,
 * coupon count and remarks, and lets the user delete rows. The adapter keeps the same ArrayList it
 * was given, so removals are seen by any other holder of that list. When the last row is removed,
 * it asks the VisitView to hide its headers.
 */
package tfl.com.fmbandhan.ui.visit

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import java.util.ArrayList

import kotlinx.android.synthetic.main.list_item_visit_horizontal.view.*

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Visit

class VisitHorizontalAdapter(
        activity: Activity,
        visitList: ArrayList<Visit>,
        view: VisitView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mActivity: Activity = activity
    private var mList: ArrayList<Visit> = visitList
    private var mView: VisitView = view

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(mActivity.layoutInflater.inflate(
                R.layout.list_item_visit_horizontal, parent, false))
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val visit = mList[position]

        holder.itemView.iv_delete_visit.setOnClickListener {
            // the bound position goes stale after earlier removals
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The list shrinks before the notify call, so getItemCount already returns the smaller
            // size when RecyclerView handles the removal.
            mList.removeAt(currentPosition)
            notifyItemRemoved(currentPosition)

            // Only reaching an empty list calls hideHeaders; nothing in this adapter shows them
            // again.
            if (mList.size == 0) {
               mView.hideHeaders()
            }
        }

        (holder as ViewHolder).bindItems(visit)
    }

    /**
     * Ids are positions rather than anything tied to a visit, so after a removal the rows below it
     * get new ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, so a holder is only reused for a row with the same
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * itemView!! throws on a null view; onCreateViewHolder always passes a freshly inflated one.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(visit: Visit) {
            with(itemView) {
                tvBrand.text = visit.brand
                tvProduct.text = visit.product
                tvSegment.text = visit.segment
                tvCountOfCoupon.text = visit.countOfCoupons
                tvRemarks.text = visit.remarks
            }
        }
    }
}

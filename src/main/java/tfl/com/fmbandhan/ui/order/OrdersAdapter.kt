/*
 * Shows the pending orders in a RecyclerView, one row per Orders with its brand, segment and
 * product text. It keeps the caller's ArrayList rather than a copy, so deleting a row changes that
 * same list. When the last row is removed it asks the OrderView to hide the headers.
 */
package tfl.com.fmbandhan.ui.order

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Orders

class OrdersAdapter(private var mActivity: Activity, private var mOrderList: ArrayList<Orders>, private var orderView: OrderView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each position gets its own view type, so a holder is only reused for the same position;
     * onCreateViewHolder ignores the type and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        // The id is the position, so a row's id changes once an earlier row is removed.
        return position.toLong()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = mActivity.layoutInflater
        val rootView = inflater.inflate(R.layout.list_item_orders, parent, false)
        return ViewHolder(rootView)
    }

    override fun getItemCount(): Int {
        return mOrderList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orders = mOrderList[position]
        val itemView= holder.itemView
        // A new listener is set on every bind, replacing the one from the holder's previous use.
        itemView.findViewById<ImageView>(R.id.iv_delete_order).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // the bound position goes stale once earlier rows are removed
                val currentPosition = holder.adapterPosition
                // NO_POSITION means the holder is already being removed or no longer maps to a
                // row, so the tap is ignored. Example: with three rows, deleting row 0 moves the
                // last row to adapterPosition 1 while its bound position is still 2.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return
                }
                mOrderList.removeAt(currentPosition)
                notifyItemRemoved(currentPosition)
                // Checked after the removal, so deleting the only row hides the headers.
                if (mOrderList.size == 0){
                    orderView.hideHeaders()
                }
            }
        })
        (holder as ViewHolder).bindItems(orders)
    }

    /**
     * The !! makes a null itemView throw when the holder is built.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(orders: Orders) {
            itemView.findViewById<TextView>(R.id.tv_brand).text = orders.brand
            itemView.findViewById<TextView>(R.id.tv_segment).text = orders.segment
            itemView.findViewById<TextView>(R.id.tv_product).text = orders.product
        }
    }
}

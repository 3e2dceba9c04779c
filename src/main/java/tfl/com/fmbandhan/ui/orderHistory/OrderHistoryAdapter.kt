/*
 * RecyclerView adapter that shows order rows and filters them by text. It keeps two lists:
 * tempOrderList, the full list given at construction, and mOrderList, the list currently bound to
 * rows. ValueFilter searches the full list off the main thread. publishResults then swaps the
 * matches into mOrderList and redraws, so an empty query brings back every order.
 */
package tfl.com.fmbandhan.ui.orderHistory

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Orders

class OrderHistoryAdapter(private val mActivity: Activity, orders: List<Orders>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * The list rows are bound from; the filter and setOrders replace it.
     */
    private var mOrderList: List<Orders> = orders
    /**
     * Stays the constructor list, so each filter pass starts from every order.
     */
    private var tempOrderList: List<Orders> = orders

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_order_history, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mOrderList.size
    }

    fun getTempOrders(): List<Orders> {
        return tempOrderList
    }

    /**
     * Changes only the shown list, without calling notifyDataSetChanged.
     */
    fun setOrders(orderList: List<Orders>) {
        mOrderList = orderList
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orders = mOrderList[position]
        (holder as ViewHolder).bindItems(orders)
    }

    /**
     * Each position gets its own view type, so RecyclerView never reuses a holder from another
     * position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(order: Orders) {

            val tvCustomerName = itemView.findViewById<TextView>(R.id.tv_customer_name)
            tvCustomerName.text = order.selectedUser

            val tvMobileNo = itemView.findViewById<TextView>(R.id.tv_mobile_no)
            tvMobileNo.text = order.selectedUserMobileNumber

            val tvProduct = itemView.findViewById<TextView>(R.id.tv_product)
            tvProduct.text = order.product

            val tvQuantity = itemView.findViewById<TextView>(R.id.tv_quantity)
            // Quantity and unit joined by a space, e.g. qty 5 and typeOfUnit "kg" give "5 kg".
            tvQuantity.text = order.qty.toString() + " ${order.typeOfUnit}"

        }
    }

    /**
     * Returns a new ValueFilter on each call.
     */
    override fun getFilter(): Filter {
        return ValueFilter()
    }

    inner class ValueFilter : Filter() {

        override fun performFiltering(constraint: CharSequence): FilterResults {
            // Always filter against the full, unfiltered list, read into a local: this worker
            // thread leaves the shown list to publishResults.
            val orderList = tempOrderList
            val results = FilterResults()
            // Case-insensitive substring match: "ram" keeps a selectedUser "Ramesh", since
            // "RAMESH" contains "RAM".
            if (constraint.isNotEmpty()) {
                val filterList = ArrayList<Orders>()
                for (i in 0 until orderList.size) {
                    // The infix or does not short-circuit, so all three fields are uppercased and
                    // tested for each order.
                    if (orderList[i].selectedUser!!.toUpperCase()
                            .contains(constraint.toString().toUpperCase()) or
                        orderList[i].selectedUserType!!.toUpperCase()
                            .contains(constraint.toString().toUpperCase()) or
                        orderList[i].selectedUserMobileNumber!!.toUpperCase()
                            .contains(constraint.toString().toUpperCase())
                    ) {
                        filterList.add(orderList[i])
                    }
                }
                results.count = filterList.size
                results.values = filterList
            } else {
                results.count = orderList.size
                results.values = orderList
            }
            return results
        }

        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults?
        ) {

            // Null results keep the current list, but the rows are still redrawn below.
            if (results != null && results.values != null) {
                mOrderList = results.values as ArrayList<Orders>
            }
            notifyDataSetChanged()
        }
    }
}

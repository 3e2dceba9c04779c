/*
 * Shows a list of Deals as rows with a checkbox and a name, and lets the user tick several at
 * once. Tapping a row flips both the checkbox and that Deals object's isChecked flag, so the list
 * from items reports the user's choices. It reuses the brand selection row layout and keeps no
 * state besides the list.
 */
package tfl.com.fmbandhan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Deals

/**
 * The list is held by reference, so taps change the caller's Deals objects directly.
 */
class DealsAdapter(private var mActivity: Activity, private var mList: List<Deals>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_item_select_brands, parent, false)
        return ViewHolder(view)
    }

    val items: List<Deals>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val deals = mList[position]
        // This only ever ticks the box; an unticked state stays on the holder because each
        // position has its own view type.
        if (deals.isChecked)
            holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true

        holder.itemView.findViewById<LinearLayout>(R.id.ll_selection_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The toggle copies the view state into the model, e.g. an unticked box becomes
                // ticked and deals.isChecked becomes true.
                if (holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked) {
                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = false
                    deals.isChecked = false
                } else {
                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true
                    deals.isChecked = true
                }
            }
        })
        (holder as DealsAdapter.ViewHolder).bindItems(deals)
    }

    /**
     * Uses the row index as the id, e.g. position 0 gives 0L.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * One type per position keeps each holder tied to a single row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        /**
         * Sets only the name text; the checkbox state is handled in onBindViewHolder.
         */
        fun bindItems(deal: Deals) {
            val view = itemView.findViewById<TextView>(R.id.tvName)
            view.setText(deal.name)


        }


    }
}

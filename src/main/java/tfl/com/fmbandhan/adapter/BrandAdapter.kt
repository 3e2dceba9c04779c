/*
 * Shows a list of Brands as rows with a checkbox and a name, and lets the user tick several at
 * once. Tapping a row flips both the checkbox and that Brands object's isChecked flag, so the list
 * returned by items carries the user's choices back to the caller. The adapter keeps no selection
 * state apart from the list itself.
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
import tfl.com.fmbandhan.model.Brands

/**
 * The list is held by reference, so taps write straight into the caller's Brands objects.
 */
class BrandAdapter(private var mActivity: Activity, private var mList: List<Brands>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_item_select_brands, parent, false)
        return ViewHolder(view)
    }

    /**
     * Returns the same list passed in, now carrying whatever isChecked values the user set by
     * tapping rows.
     */
    val items: List<Brands>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val brands = mList[position]
        // This only ever ticks the box; because getItemViewType gives each position its own type,
        // a holder is reused only for its own row and keeps the state earlier taps gave it.
        if (brands.isChecked)
            holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true

        holder.itemView.findViewById<LinearLayout>(R.id.ll_selection_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The checkbox's current state decides the toggle and the model follows it, e.g. a
                // ticked box becomes unticked and brands.isChecked is set false.
                if (holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked) {
                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = false
                    brands.isChecked = false
                } else {
                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true
                    brands.isChecked = true
                }
            }
        })
        (holder as BrandAdapter.ViewHolder).bindItems(brands)
    }

    /**
     * Ids equal positions, e.g. row 3 has id 3.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so RecyclerView never gives a holder made for one row to
     * another; onCreateViewHolder ignores viewType and inflates the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        /**
         * Fills only the name; the checkbox is set in onBindViewHolder.
         */
        fun bindItems(brands: Brands) {
            val view = itemView.findViewById<TextView>(R.id.tvName)
            view.setText(brands.name)
        }
    }
}

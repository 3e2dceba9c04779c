/*
 * Binds ProductMaster items into checkbox rows, and when rowType is 0 a quantity field too,
 * writing each tap into product.isChecked and each typed number into product.qty. The adapter
 * edits the same product objects it was given, so callers read selections and quantities back
 * through items rather than getting callbacks. Each bind attaches a new text watcher and a new
 * click listener that close over that position's product. rowType applies to the whole list and
 * decides whether a tap may reveal a quantity field.
 */
package tfl.com.fmbandhan.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.utils.CustomTextWatcher

/**
 * Rows show a checkbox per product; when rowType is 0 they also show a quantity field, otherwise the
 * field is hidden.
 */
class ProductAdapter(private var mActivity: Activity, productList: List<ProductMaster>,
                     private var rowType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held by reference, so the isChecked and qty changes made in rows show up in the caller's
     * list and in items.
     */
    private var mList: List<ProductMaster> = productList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.item_select_products, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val product = mList[position]

        val etQuantity = holder.itemView.findViewById<EditText>(R.id.etQuantity)
        // Created again on every bind so it captures this position's product; keeping it in the
        // field's tag lets the next bind find and detach it.
        val watcher = object : CustomTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // An empty field resets qty to zero.
                product.qty = if (s.isNullOrEmpty()) 0 else Integer.parseInt(s.toString())
            }
        }
        // The watcher of the product this row showed before is removed, so typing here changes
        // only this row's product.
        etQuantity.removeTextChangedListener(etQuantity.tag as TextWatcher?)
        etQuantity.addTextChangedListener(watcher)
        etQuantity.tag = watcher

        // With rowType 0 the field is made visible here only when a quantity is already set, e.g.
        // qty 3 shows "3"; with qty 0 its visibility comes from the layout or from earlier clicks
        // on this row.
        if (rowType == 0) {
            if (product.qty > 0) {
                holder.itemView.findViewById<EditText>(R.id.etQuantity).visibility = View.VISIBLE
                holder.itemView.findViewById<EditText>(R.id.etQuantity).setText(product.qty.toString())
            }
        } else {
            holder.itemView.findViewById<EditText>(R.id.etQuantity).visibility = View.GONE
        }


        // This only ever checks the box; for an unchecked product the box keeps whatever state the
        // view had, and that view was last bound to this same position because each position has
        // its own view type.
        if (product.isChecked) {
            holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true
        }


        holder.itemView.findViewById<LinearLayout>(R.id.ll_selection_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // Clearing the text runs the watcher with an empty string, which resets
                // product.qty to zero.
                holder.itemView.findViewById<EditText>(R.id.etQuantity).setText("")

                // The checkbox's current state, not product.isChecked, picks the direction of the
                // toggle, and both are then set to the new state.
                if (holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked) {

                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = false
                    product.isChecked = false

                    // INVISIBLE keeps the field's space in quantity rows so the row does not
                    // shift, while GONE removes it in rows that never show a quantity.
                    if (rowType == 0) {
                        holder.itemView.findViewById<EditText>(R.id.etQuantity).visibility = View.INVISIBLE
                    } else {
                        holder.itemView.findViewById<EditText>(R.id.etQuantity).visibility = View.GONE
                    }

                } else {

                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true
                    product.isChecked = true
                    if (rowType == 0) {
                        holder.itemView.findViewById<EditText>(R.id.etQuantity).visibility = View.VISIBLE
                    } else {
                        holder.itemView.findViewById<EditText>(R.id.etQuantity).visibility = View.GONE
                    }
                }
            }
        })
        (holder as ViewHolder).bindItems(product)
    }

    /**
     * Ids are simply the positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so a holder is never rebound to another position; with
     * 50 products there are 50 view types and onCreateViewHolder runs once per position shown.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Callers read this back to collect the products whose isChecked and qty the rows have
     * changed.
     */
    val items: List<ProductMaster>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        /**
         * Only the product code goes into the label; the checkbox and quantity are set in
         * onBindViewHolder.
         */
        fun bindItems(productMaster: ProductMaster) {
            val textViewName = itemView.findViewById<TextView>(R.id.tvName)
            textViewName.text = productMaster.code
        }
    }
}

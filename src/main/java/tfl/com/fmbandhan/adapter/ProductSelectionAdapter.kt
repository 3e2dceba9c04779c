/*
 * Shows products as radio rows, where a tap on the button or the label makes that row the selected
 * one and builds a separate product list through AppUtils.setCheckedProduct. The row's position
 * goes into the view tags in onBindViewHolder, and itemCheckChanged reads it back, stores it in
 * selectedPosition and redraws every row.
 */
package tfl.com.fmbandhan.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.utils.AppUtils

class ProductSelectionAdapter(private val context: Context,
 private val arrayList: List<ProductMaster>) : RecyclerView.Adapter<ProductSelectionAdapter.RecyclerViewHolder>() {

    /**
     * -1 matches no position, so before the first tap only products already flagged isChecked show
     * a checked radio.
     */
    private var selectedPosition = -1// no selection by default
    private var tempArrayList: ArrayList<ProductMaster>? = null


    /**
     * After the first tap this returns the list built by setCheckedProduct; before that it returns
     * the constructor list.
     */
    val items: List<ProductMaster>
        get() = if (tempArrayList == null) arrayList else tempArrayList!!

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerViewHolder {
        val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_custom_row_layout, viewGroup, false)
        return RecyclerViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerViewHolder, position: Int) {
        viewHolder.label.text = arrayList[position].code
        // A row is checked when it is the tapped position or its product in the constructor list
        // has isChecked set; e.g. after tapping row 2, row 2 is checked along with any flagged
        // rows.
        viewHolder.radioButton.isChecked = position == selectedPosition
        if (arrayList[position].isChecked)
            viewHolder.radioButton.isChecked = true
        viewHolder.radioButton.tag = position
        viewHolder.label.tag = position
        viewHolder.radioButton.setOnClickListener { v -> itemCheckChanged(v, arrayList[position]) }
        viewHolder.label.setOnClickListener { v -> itemCheckChanged(v, arrayList[position]) }
    }

    private fun itemCheckChanged(v: View, product: ProductMaster) {
        tempArrayList = null
        if (tempArrayList == null) {
            // The result is copied into a new ArrayList that items returns from then on, while the
            // rows keep binding from arrayList.
            val list = AppUtils.setCheckedProduct(arrayList, product.code!!)
            tempArrayList = ArrayList()
            tempArrayList!!.addAll(list)
        }


        // The tag holds the position set at bind time, whether the tap came from the radio button
        // or the label.
        selectedPosition = v.tag as Int
        // A full refresh is needed so that the previously selected row is rebound and loses its
        // check.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    class RecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.label)
        val radioButton: RadioButton = view.findViewById(R.id.radio_button)

    }
}

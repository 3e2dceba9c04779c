/*
 * Shows Brands as radio-button rows for picking one brand. A tap on a row's radio button or label
 * goes to itemCheckChanged. It reads the tapped position from the view's tag and builds a new list
 * through AppUtils.setCheckedBrands for the tapped brand name. It then redraws every row. Callers
 * read the result through items, which returns that new list once a tap has happened and the
 * constructor list before that.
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
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.utils.AppUtils

class BrandRecyclerViewAdapter(private val context: Context, private val arrayList: ArrayList<Brands>?) : RecyclerView.Adapter<BrandRecyclerViewAdapter.RecyclerViewHolder>() {
    /**
     * -1 means no row has been tapped yet, so on the first bind no row is checked by position.
     */
    private var selectedPosition: Int = -1
    private var selPosition: Int = -2
    private var tempArrayList: ArrayList<Brands>? = null

    fun getSelPosition(): Int? {
        return selPosition
    }

    val items: ArrayList<Brands>?
        get() = if (tempArrayList == null) arrayList else tempArrayList

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerViewHolder {
        /** Inflate the row layout and pass the view to our ViewHolder to hold the items **/
        val v = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.list_custom_row_layout, viewGroup, false)

        return RecyclerViewHolder(v)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {

        /** Bind data to the holder items = given position in the list **/
        holder.label.text = arrayList!![position].name

        /** Check the current radio button position against selected position **/
        holder.radioButton.isChecked = position == selectedPosition

        // A row whose Brands item is flagged isChecked shows as checked even when it is not the
        // tapped position, e.g. a pre-selected brand at row 2 stays checked while selectedPosition
        // is -1.
        if (arrayList[position].isChecked)
            holder.radioButton.isChecked = true

        // Both tags hold the row index, which itemCheckChanged reads back to set selectedPosition.
        holder.radioButton.tag = position
        holder.label.tag = position


        holder.radioButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                itemCheckChanged(v, arrayList[position], position)

            }
        })

        holder.label.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                itemCheckChanged(v, arrayList[position], position)

            }
        })
    }

    /**
     * Needs a non-null list and a non-null brand name; the !! calls throw otherwise.
     */
    private fun itemCheckChanged(v: View, brands: Brands, position: Int) {


        tempArrayList = null

        if (tempArrayList == null) {
            val checkedList = AppUtils.setCheckedBrands(arrayList!!, brands.name!!)
            // Copies the result into a new ArrayList, so items hands out this adapter's own list
            // rather than the one AppUtils returned.
            tempArrayList = ArrayList()
            tempArrayList!!.addAll(checkedList)
        }


        selectedPosition = v.getTag() as Int
        // Rebinds all rows, so the row tapped before loses its check unless its item is still
        // flagged isChecked.
        notifyDataSetChanged()
    }

    /**
     * A null list gives zero rows, so the !! in onBindViewHolder is never reached for it.
     */
    override fun getItemCount(): Int {
        return arrayList?.size ?: 0
    }

    class RecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.label)
        val radioButton: RadioButton = view.findViewById(R.id.radio_button)
    }
}

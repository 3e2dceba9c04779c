/*
 * Shows Segments as rows of a label and radio button and records the tapped row. Tapping either
 * view calls itemCheckChanged, which stores a list from AppUtils.setCheckedSegment in
 * tempArrayList, saves the tapped position and redraws. getItems returns that stored list once a
 * tap has happened.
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
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.utils.AppUtils

class SegmentSelectionAdapter(private val context: Context,
                              private val arrayList: ArrayList<Segments>?) : RecyclerView.Adapter<SegmentSelectionAdapter.RecyclerViewHolder>() {
    /**
     * -1 matches no position, so until a tap only each segment's own isChecked flag can check a
     * radio.
     */
    private var selectedPosition = -1
    private var tempArrayList: ArrayList<Segments>? = null

    fun getItems(): ArrayList<Segments>? {
        return if (tempArrayList == null) {
            arrayList
        } else tempArrayList
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.list_custom_row_layout, viewGroup, false)

        return RecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {

        holder.label.text = arrayList!![position].segment
        // A row shows checked if it is the tapped position or its isChecked is set, so several
        // rows can show checked.
        holder.radioButton.isChecked = (position == selectedPosition)
        if (arrayList[position].isChecked) {
            holder.radioButton.isChecked = true
        }

        // Tags carry the position so itemCheckChanged can read it back from whichever view was
        // tapped.
        holder.radioButton.tag = position
        holder.label.tag = position

        holder.radioButton.setOnClickListener { view -> itemCheckChanged(view, arrayList[position]) }
        holder.label.setOnClickListener { view -> itemCheckChanged(view, arrayList[position]) }
    }

    private fun itemCheckChanged(v: View, segment: Segments) {
        // Clearing first makes the null check below always pass, so each tap rebuilds the list
        // from arrayList.
        tempArrayList = null
        if (tempArrayList == null) {
            val list = AppUtils.setCheckedSegment(arrayList!!, segment.segment!!)
            tempArrayList = ArrayList()
            tempArrayList!!.addAll(list)
        }
        selectedPosition = v.tag as Int
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so onBindViewHolder's !! is never reached then.
        return arrayList?.size ?: 0
    }

    class RecyclerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById<TextView>(R.id.label)
        val radioButton: RadioButton = view.findViewById<RadioButton>(R.id.radio_button)

    }
}

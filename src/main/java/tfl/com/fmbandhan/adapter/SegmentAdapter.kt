/*
 * Lists Segments as checkbox rows where a tap flips both the checkbox and the segment's isChecked
 * flag, writing straight into the objects passed in. Callers get the selection back by reading
 * isChecked through items; nothing is reported per tap.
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
import tfl.com.fmbandhan.model.Segments

class SegmentAdapter(private var mActivity: Activity, segmentList: List<Segments>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept by reference, so toggles reach the caller's Segments objects.
     */
    private var mList: List<Segments> = segmentList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_item_select_brands, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val segments = mList[position]

        // This only ever checks the box; for an unchecked segment the view keeps its prior state,
        // and that view was last bound to this same position because each position has its own
        // view type.
        if (segments.isChecked)
            holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true

        holder.itemView.findViewById<LinearLayout>(R.id.ll_selection_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The checkbox state picks the direction; e.g. a checked row becomes unchecked and
                // its segment's isChecked becomes false.
                if (holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked) {
                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = false
                    segments.isChecked = false
                } else {
                    holder.itemView.findViewById<CheckBox>(R.id.cbName).isChecked = true
                    segments.isChecked = true
                }
            }
        })
        (holder as ViewHolder).bindItems(segments)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so holders are never shared
     * between positions.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    val items: List<Segments>
        get() = mList

    override fun getItemCount(): Int {
        return mList.size
    }

    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindItems(segment: Segments) {
            val textViewName = itemView.findViewById<TextView>(R.id.tvName)
            // The label shows the segment field of the bound Segments item.
            textViewName.text = segment.segment
        }
    }
}

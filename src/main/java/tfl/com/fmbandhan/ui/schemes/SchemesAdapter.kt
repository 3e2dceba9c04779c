/*
 * Binds each Schemes item to a row showing its name and a preview image loaded by Glide. A tap on
 * the row is routed back to the SchemesView, so the activity opens the scheme's PDF. The filePath
 * field carries both files as a comma-separated pair.
 */
package tfl.com.fmbandhan.ui.schemes

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.list_item_schemes.view.*

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Schemes
import tfl.com.fmbandhan.server.APIService

class SchemesAdapter(activity : Activity,private val schemes : List<Schemes>,schemesView: SchemesView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mActivity = activity
    private var mView : SchemesView = schemesView

    /**
     * Each position is its own view type, so a holder is reused only for the same position.
     */
    override fun getItemViewType(position: Int): Int  = position

    override fun getItemId(position: Int): Long  = position.toLong()

    override fun getItemCount(): Int = schemes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = mActivity.layoutInflater.inflate(R.layout.list_item_schemes, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val scheme = schemes[position]
        // The listener is set on every bind, so a recycled holder always opens the scheme now at
        // this position.
        holder.itemView.ll_item.setOnClickListener { mView.openPdf(scheme.filePath) }
        (holder as ViewHolder).bindItems(scheme)
    }
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(scheme: Schemes) {
            itemView.tv_scheme.text = scheme.name
            // the second comma-separated part of filePath is the preview image; a scheme without
            // one shows none
            Glide.with(mActivity).load(scheme.filePath?.split(",")?.getOrNull(1)?.let { APIService.SCHEME_URL + it }).into(itemView.iv_scheme)
        }
    }
}

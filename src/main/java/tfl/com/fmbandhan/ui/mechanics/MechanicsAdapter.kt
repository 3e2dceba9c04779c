/*
 * Shows UserMaster rows in a RecyclerView and filters them by name or mobile-number prefix.
 * usersList is what is counted and bound, while tempUserList keeps the list given at construction
 * and is what the filter searches. Filtered results are handed to MechanicsView.setToAdapter
 * instead of replacing either list here. Each bind sets texts and status icons, starts an
 * ImageDownloaderTask for the profile photo and routes every icon tap to a MechanicsView method
 * with that row's user.
 */
package tfl.com.fmbandhan.ui.mechanics

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.APIService
import tfl.com.fmbandhan.utils.DateTimeUtils

class MechanicsAdapter(activity: Activity, userList: List<UserMaster>, mechanicsView: MechanicsView) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * setUsersList replaces only this list, so later filtering still searches tempUserList.
     */
    private var usersList: List<UserMaster> = userList
    var tempUserList: List<UserMaster> = userList
        private set
    private var mActivity: Activity = activity
    private var mView: MechanicsView = mechanicsView

    fun setUsersList(usersList: List<UserMaster>) {
        this.usersList = usersList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = mActivity.layoutInflater
        val v = inflater.inflate(R.layout.list_user, parent, false)
        return ViewHolder(v)
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so RecyclerView reuses a recycled holder only for
        // the same position.
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount() = usersList.size

    inner class ValueFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // The full list, read into a local: this worker thread leaves the shown list to
            // publishResults.
            val usersList = tempUserList
            val results = FilterResults()
            // We implement here the filter logic
            if (constraint.isEmpty()) {
                // No filter implemented we return all the list
                results.values = usersList
                results.count = usersList.size
            } else {
                // We perform filtering operation
                val filterList = ArrayList<UserMaster>()
                var i = 0
                val l = usersList.size
                while (i < l) {
                    // Matching is by prefix: the name ignoring case, the mobile number as typed,
                    // so "ra" matches "Ravi" and "98" matches "9876543210". name must be non-null,
                    // while the !! on mobileNo1 only runs when the name does not match.
                    val name = usersList[i].name!!.toUpperCase()
                    val mobileNo = usersList[i].mobileNo1
                    if (name.startsWith(constraint.toString().toUpperCase()) || mobileNo!!.startsWith(constraint.toString())) {
                        filterList.add(usersList[i])
                    }
                    i++
                }
                results.count = filterList.size
                results.values = filterList

            }
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            val values = results?.values
            // Null results leave the shown rows unchanged.
            if (values != null) {
                mView.setToAdapter(values as ArrayList<UserMaster>)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val user = usersList[position]
        val imageName = user.profilePhoto
        val timeStamp = user.createdTime!!
        // The gap since createdTime is divided by 1000*60, so 5,400,000 gives 90 and, with a full
        // location, leaves the geo icon as the layout set it.
        val timeDifference = DateTimeUtils.getTimeDifference(timeStamp) / (1000 * 60)

        // The geo-update icon is made visible when any location field is null or empty, or when
        // timeDifference is 60 or less; nothing here hides it again.
        if (user.latitude == null || user.longitude == null || user.geoAddress == null || user.latitude.toString().isEmpty() || user.longitude.toString().isEmpty() || user.geoAddress!!.isEmpty() || timeDifference <= 60)
            holder.itemView.findViewById<ImageView>(R.id.iv_updateGeo_location).visibility = View.VISIBLE

        // Unverified users get a visible OTP icon with the icon drawable; verified users get the
        // check image and keep the layout's visibility.
        if (!user.isVerified) {
            holder.itemView.findViewById<ImageView>(R.id.iv_otp).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.iv_otp).setImageDrawable(mActivity.getDrawable(R.drawable.icon))
        } else
            holder.itemView.findViewById<ImageView>(R.id.iv_otp).setImageDrawable(mActivity.getDrawable(R.drawable.check_1))

        if (!imageName.isNullOrEmpty()) {
            // user.id keys the on-disk cache, so a photo already saved is shown from the file
            // without a new request.
            ImageDownloaderTask(holder.itemView.findViewById<CircleImageView>(R.id.ivProfile), mView.getContext(), user.id).execute(APIService.API_URL + "file/" + imageName + "/PROFILE")
        }

        // Each listener captures this bind's user and position.
        holder.itemView.findViewById<ImageView>(R.id.iv_maps).setOnClickListener { mView.openMap(user) }
        holder.itemView.findViewById<ImageView>(R.id.iv_whatsapp).setOnClickListener { mView.openWhatsApp(user) }
        holder.itemView.findViewById<ImageView>(R.id.iv_otp).setOnClickListener { mView.sendVotp(user.mobileNo1) }
        holder.itemView.findViewById<ImageView>(R.id.iv_phone).setOnClickListener { mView.doPhoneCall(user) }
        holder.itemView.findViewById<CircleImageView>(R.id.ivProfile).setOnClickListener { mView.openProfile(user, position) }
        holder.itemView.findViewById<ImageView>(R.id.iv_updateGeo_location).setOnClickListener { mView.updateGeoLocation(user) }

        // The cast holds because onCreateViewHolder only creates ViewHolder.
        val viewHolder = holder as ViewHolder
        viewHolder.bindItems(user)
    }

    override fun getFilter(): Filter {
        return ValueFilter()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(user: UserMaster) {
            itemView.findViewById<TextView>(R.id.tvName).text = user.name
            itemView.findViewById<TextView>(R.id.tvMobileNum).text = user.mobileNo1
            itemView.findViewById<TextView>(R.id.tvFirm_name).text = user.firmName
            itemView.findViewById<TextView>(R.id.tv_address).text = user.geoAddress
        }
    }

}

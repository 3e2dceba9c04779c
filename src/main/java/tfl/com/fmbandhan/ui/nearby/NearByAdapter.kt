/*
 * Binds each UserMaster in the given list to one list_item_nearby row in a RecyclerView. Each bind
 * sets a verification icon and starts an ImageDownloaderTask for the profile photo when one is
 * named. It also wires the row's click to NearByView.selectedUser and fills the text fields
 * through ViewHolder.bindItems. The list is kept as passed, so the item count and the rows follow
 * its current contents.
 */
package tfl.com.fmbandhan.ui.nearby

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup

import kotlinx.android.synthetic.main.list_item_nearby.view.*

import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.UserMaster
import tfl.com.fmbandhan.server.APIService
import tfl.com.fmbandhan.ui.mechanics.ImageDownloaderTask

class NearByAdapter(private val mActivity : Activity , private val mUserList : ArrayList<UserMaster> , private var mView: NearByView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = mActivity.layoutInflater.inflate(R.layout.list_item_nearby, parent, false)
        return ViewHolder(itemView)
    }
    /**
     * itemView is declared nullable but must not be null, since !! passes it straight to the
     * superclass.
     */
    inner class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindItems(user : UserMaster) {
            itemView.tvName.text = user.name
            // The firm name is followed by the user type in parentheses, so firm "North" with type
            // "Agent" shows "North(Agent)".
            itemView.tvFirmName.text = user.firmName + "(" + user.userType+")"
            itemView.tvMobileNum.text = user.mobileNo1
        }
    }

    override fun getItemCount(): Int {
        return mUserList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val user = mUserList[position]

        // An unverified user gets the "icon" drawable, with the image view set visible; a verified
        // user gets check_1.
        if(!user.isVerified) {
            holder.itemView.iv_otp.visibility = View.VISIBLE
            holder.itemView.iv_otp.setImageDrawable(mActivity.getDrawable(R.drawable.icon))
        } else {
            holder.itemView.iv_otp.setImageDrawable(mActivity.getDrawable(R.drawable.check_1))
        }

        // A download starts only for a non-null, non-empty photo name, and the URL is built as
        // API_URL + "file/" + name + "/PROFILE". For example, p1.jpg gives API_URL +
        // "file/p1.jpg/PROFILE".
        if (user.profilePhoto != null && !user.profilePhoto!!.isEmpty()) {
            ImageDownloaderTask(
                holder.itemView.ivProfile,
                mView.getContext(),
                user.id
            ).execute(APIService.API_URL + "file/" + user.profilePhoto + "/PROFILE")
        }

       // The listener captures this row's user, so a tap reports exactly that user to the view.
       holder.itemView.llUSer.setOnClickListener {
           mView.selectedUser(user)
       }


        (holder as ViewHolder).bindItems(user)
    }

    /**
     * Ids equal positions, so position 3 has id 3.
     */
    override fun getItemId(position : Int) : Long {
        return position.toLong()
    }

    // One view type per position, so rows are never recycled into another position
    override fun getItemViewType(position: Int): Int {
        return position
    }

}

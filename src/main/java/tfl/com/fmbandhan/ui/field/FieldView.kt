/*
 * Lists what FieldPresenter needs from its screen: the progress dialog, error toasts by text or
 * resource, filling the activity, segment and user pickers, a result alert, and closing.
 */
package tfl.com.fmbandhan.ui.field

import android.content.Context
import com.tfl.fmloyalty.domain.ActivityMaster
import tfl.com.fmbandhan.base.Presenter
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster

interface FieldView : Presenter.View {
    fun showError(serverErrorMsg: String)
    fun showError(errorRes: Int)
    fun showDialog()
    fun stopDialog()
    val context: Context
    fun setActivities(activities: List<ActivityMaster>)
    fun setSegments(segments: List<Segments>)
    fun setUsersToSpinner(users: List<UserMaster>)
    fun showAlertDialog(message: String?)
    fun finishView()
}

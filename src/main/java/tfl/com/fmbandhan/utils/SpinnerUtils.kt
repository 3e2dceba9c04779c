/*
 * Provides an open, do-nothing spinner selection listener, so subclasses override only the
 * callbacks they need.
 */
package tfl.com.fmbandhan.utils

import android.view.View
import android.widget.AdapterView

open class SpinnerUtils : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>?) { }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
}

/*
 * Adapts an array of model objects for a spinner or list. Each row's label comes from converting
 * the item to JSON with Gson and parsing it back into the model class picked by type, then reading
 * one field. values is the array that is shown and tempValues is the full array. The filter reads
 * tempValues, and publishResults swaps values, which getCount, getItem and both view methods read.
 * Filtering always parses items as UserMaster and matches by prefix, whatever type the adapter was
 * built with.
 */
package tfl.com.fmbandhan.ui.adduser.address

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.google.gson.Gson
import com.tfl.fmloyalty.domain.ActivityMaster

import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.CityMaster
import tfl.com.fmbandhan.model.PartMaster
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Purpose
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.StateMaster
import tfl.com.fmbandhan.model.UserMaster

/**
 * type is compared case-insensitively, so "CITY" also matches "city". An unknown type leaves the
 * text that ArrayAdapter already set on the row.
 */
class CustomSpinner(context: Activity?, resource: Int, values: Array<Any>?, private val type: String) :
    ArrayAdapter<Any>(context, resource, values), Filterable {

    /**
     * A null array throws here, at construction. getCount and getItem are overridden to read this
     * field, not the array given to ArrayAdapter, which is what lets a filter change the rows
     * shown.
     */
    private var values: Array<Any> = values!!
    /**
     * tempValues keeps the full, unfiltered array. performFiltering reads it, so each new
     * constraint filters the whole list instead of the previous result.
     */
    private var tempValues: Array<Any> = this.values

    override fun getCount(): Int {
        return values.size
    }

    override fun getItem(position: Int): Any? {
        return values[position]
    }

    /**
     * Ids equal positions, so after filtering an id refers to a slot in the filtered array, not in
     * the full one.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = super.getView(position, convertView, parent) as TextView
        // The JSON round trip accepts items that are already the target class or are maps with
        // matching fields. For example, a map holding name "X" under type "states" becomes a
        // StateMaster labelled "X".
        val jsonInString = Gson().toJson(values[position])

        if (type.equals("brands", ignoreCase = true)) {
            val brands = Gson().fromJson(jsonInString, Brands::class.java)
            view.text = brands.name
        } else if (type.equals("purpose", ignoreCase = true)) {
            val purpose = Gson().fromJson(jsonInString, Purpose::class.java)
            view.text = purpose.purpose
        } else if (type.equals(
                "products",
                ignoreCase = true
            )
        ) {
            val productMaster = Gson().fromJson(jsonInString, ProductMaster::class.java)
            view.text = productMaster.product
        } else if (type.equals(
                "parts",
                ignoreCase = true
            )
        ) {
            val partMaster = Gson().fromJson(jsonInString, PartMaster::class.java)
            view.text = partMaster.partNo
        } else if (type.equals(
                "activity",
                ignoreCase = true
            )
        ) {
            val activityMaster = Gson().fromJson(jsonInString, ActivityMaster::class.java)
            view.text = activityMaster.name
        } else if (type.equals(
                "segment",
                ignoreCase = true
            )
        ) {
            val segments = Gson().fromJson(jsonInString, Segments::class.java)
            view.text = segments.segment
        } else if (type.equals("CITY", ignoreCase = true)) {
            val cityMaster = Gson().fromJson(jsonInString, CityMaster::class.java)
            view.text = cityMaster.name
        } else if (type.equals("users", ignoreCase = true)) {
            val userMaster = Gson().fromJson(jsonInString, UserMaster::class.java)
            view.text = userMaster.name
        } else if (type.equals("user", ignoreCase = true)) {
            val userMaster = Gson().fromJson(jsonInString, UserMaster::class.java)
            view.text = userMaster.name
        } else if (type.equals("states", ignoreCase = true)) {
            val stateMaster = Gson().fromJson(jsonInString, StateMaster::class.java)
            view.text = stateMaster.name
        }


        return view

    }


    /**
     * Matches getView except for "users", which adds the state. For example, name "A" and state
     * "B" show "A - B"; a null state prints as "null".
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view = super.getDropDownView(position, convertView, parent) as TextView
        val jsonInString = Gson().toJson(values[position])
        if (type.equals("brands", ignoreCase = true)) {
            val brands = Gson().fromJson(jsonInString, Brands::class.java)
            view.text = brands.name
        } else if (type.equals("purpose", ignoreCase = true)) {
            val purpose = Gson().fromJson(jsonInString, Purpose::class.java)
            view.text = purpose.purpose
        } else if (type.equals(
                "products",
                ignoreCase = true
            )
        ) {
            val productMaster = Gson().fromJson(jsonInString, ProductMaster::class.java)
            view.text = productMaster.product
        } else if (type.equals(
                "parts",
                ignoreCase = true
            )
        ) {
            val partMaster = Gson().fromJson(jsonInString, PartMaster::class.java)
            view.text = partMaster.partNo
        } else if (type.equals(
                "activity",
                ignoreCase = true
            )
        ) {
            val activityMaster = Gson().fromJson(jsonInString, ActivityMaster::class.java)
            view.text = activityMaster.name
        } else if (type.equals(
                "segment",
                ignoreCase = true
            )
        ) {
            val segments = Gson().fromJson(jsonInString, Segments::class.java)
            view.text = segments.segment
        } else if (type.equals("CITY", ignoreCase = true)) {
            val cityMaster = Gson().fromJson(jsonInString, CityMaster::class.java)
            view.text = cityMaster.name
        } else if (type.equals("users", ignoreCase = true)) {
            val userMaster = Gson().fromJson(jsonInString, UserMaster::class.java)
            view.text = userMaster.name + " - " + userMaster.state
        } else if (type.equals("user", ignoreCase = true)) {
            val userMaster = Gson().fromJson(jsonInString, UserMaster::class.java)
            view.text = userMaster.name
        } else if (type.equals("states", ignoreCase = true)) {
            val stateMaster = Gson().fromJson(jsonInString, StateMaster::class.java)
            view.text = stateMaster.name
        }


        return view

    }

    /**
     * A new filter each call is enough, because all filter state lives in the adapter's fields.
     */
    override fun getFilter(): Filter {
        return ValueFilter()
    }

    inner class ValueFilter : Filter() {
        // Invoked in a worker thread to filter the data according to the constraint. The full
        // array is read into a local, so the shown one changes only in publishResults.
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // This local shadows the adapter field, so the loop always scans the full array.
            val values = tempValues
            val results = Filter.FilterResults()
            // An empty or null constraint (the view's text cleared) returns the full array.
            if (!constraint.isNullOrEmpty()) {
                val filterList = ArrayList<Any>()
                for (value in values) {
                    val jsonInString = Gson().toJson(value)


                    // Every item is parsed as UserMaster. A match needs name, or else mobileNo1,
                    // to start with the constraint, ignoring case; "ab" matches the name "Abc".
                    // name must be non-null, and mobileNo1 too whenever name does not match.
                    val userMaster = Gson().fromJson(jsonInString, UserMaster::class.java)

                    if (userMaster is UserMaster) {
                        if (userMaster.name!!.toLowerCase().startsWith(constraint.toString().toLowerCase())
                            || userMaster.mobileNo1!!.toLowerCase().startsWith(constraint.toString().toLowerCase())
                        ) {
                            // The parsed copy is stored, not the original item, so after filtering
                            // values holds UserMaster objects even if the adapter was built with
                            // other classes.
                            filterList.add(userMaster)
                        }
                    }


                }
                results.count = filterList.size
                results.values = filterList
            } else {
                // An empty constraint restores a copy of the full array, undoing any earlier
                // filter.
                results.count = values.size
                results.values = ArrayList(values.asList())
            }
            return results
        }

        /**
         * Runs on the main thread; a null result leaves the rows unchanged, and otherwise the new
         * array replaces values before the view is told to redraw.
         */
        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            if (results?.values != null) {
                values = (results.values as ArrayList<Any>).toTypedArray()
                notifyDataSetChanged()
            }
        }
    }

}

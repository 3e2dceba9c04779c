/*
 * Holds shared helpers for screens: a network check, picture-storage folders, email and phone
 * validation, comma joining, opening a maps app, a date picker and keyboard hiding. Most members
 * work on lists of Brands, ProductMaster, Segments or Deals. They walk the list in order and act
 * on items whose isChecked is true, either collecting ids, joining names or codes, or making one
 * entry the only checked one. Checked items must carry a non-null id, and the first checked item a
 * non-null name or code, because those fields are read with !!.
 */
package tfl.com.fmbandhan.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Environment
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import java.io.File
import java.util.Calendar
import java.util.regex.Pattern
import tfl.com.fmbandhan.R
import tfl.com.fmbandhan.model.Brands
import tfl.com.fmbandhan.model.Deals
import tfl.com.fmbandhan.model.ProductMaster
import tfl.com.fmbandhan.model.Segments
import tfl.com.fmbandhan.model.UserMaster

object AppUtils {

    /**
     * Global, nullable holder; nothing in this object sets or reads it.
     */
    var userMaster: UserMaster? = null

    // returns  true if device connected with network else false
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        var isAvailable = false
        // No active network gives null here, which yields false.
        val networkInfo: NetworkInfo? = cm.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            if (networkInfo.isConnected)
                isAvailable = true
        }
        return isAvailable
    }

    /**
     * Builds subDir under the app folder and tries to create it; the mkdirs result is ignored, so
     * the returned File may not exist. If the app folder can't be made, java.io.File treats the
     * null parent as absent and subDir becomes a path on its own.
     */
    fun getMediaStorageDir(context: Context, subDir: String?): File {
        val mediaStorage = File(getMediaStorage(context), subDir)
        mediaStorage.mkdirs()
        return mediaStorage
    }

    /**
     * The folder is Pictures/<app name string>; null comes back only when it is missing and cannot
     * be created.
     */
    private fun getMediaStorage(context: Context): File? {
        val mediaStorage = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            context.getString(R.string.squarecamera__app_name)
        )
        // Create the storage directory if it does not exist
        return if (!mediaStorage.exists()) {
            if (!mediaStorage.mkdirs()) {
                null
            } else mediaStorage
        } else mediaStorage
    }

    fun isValidEmailAddress(email: String): Boolean {
        val ePattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$"
        val p = Pattern.compile(ePattern)
        val m = p.matcher(email)
        return m.matches()
    }

    /**
     * Exactly ten digits, the first non-zero: "9876543210" passes, while "0123456789" and
     * "+919876543210" fail.
     */
    fun isValidContactNo(mobileNo: String): Boolean {
        val ePattern = "^[1-9][0-9]{9}$"
        val p = Pattern.compile(ePattern)
        val m = p.matcher(mobileNo)
        return m.matches()
    }

    /**
     * Joins with a bare comma: ["x","y"] gives "x,y", an empty list gives "". Leading empty
     * strings vanish, since emptiness is the test for "nothing joined yet".
     */
    fun getCommaSeparatedString(arrayList: ArrayList<String>): String {
        var separatedValue = ""

        for (value in arrayList) {
            if (separatedValue.isEmpty()) {
                separatedValue = value
            } else
                separatedValue = "$separatedValue,$value"
        }
        return separatedValue
    }

    /**
     * A Long never prints as empty, so every element appears: [3,7] gives "3,7".
     */
    fun getCommaSeparatedLong(arrayList: ArrayList<Long>): String {
        var separatedValue = ""

        for (value in arrayList) {
            if (separatedValue.isEmpty()) {
                separatedValue = value.toString()
            } else
                separatedValue = "$separatedValue,$value"
        }
        return separatedValue
    }

    /**
     * Sends a view intent pinned to the maps package, so no other app is offered. Null coordinates
     * go into the query as the text "null". Without that package only a short toast appears.
     */
    fun openMap(context: Context, latitude: Double?, longitude: Double?, name: String) {

        if (appInstalledOrNot("com.google.android.apps.maps", context)) {
            val geoUri =
                "http://maps.google.com/maps?q=loc:$latitude,$longitude $name)"
            val intent = Intent(
                android.content.Intent.ACTION_VIEW,
                Uri.parse(geoUri)
            )
            intent.setPackage("com.google.android.apps.maps")
            context.startActivity(intent)
        } else {
            Toast.makeText(context, "Google Maps not Installed", Toast.LENGTH_SHORT).show()
        }
    }

    fun appInstalledOrNot(uri: String, context: Context): Boolean {
        val pm = context.packageManager
        var appInstalled = false
        try {
            // Throws NameNotFoundException when the package is absent, which becomes false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES)
            appInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            appInstalled = false
        }

        return appInstalled
    }

    /**
     * Ids of checked brands in list order, e.g. checked ids 4 and 9 give [4, 9].
     */
    fun getBrandIdLongArray(brands: List<Brands>): ArrayList<Long> {
        val brandIdArrayList = ArrayList<Long>()

        for (mBrand in brands) {
            if (mBrand.isChecked) {
                brandIdArrayList.add(mBrand.id!!)
            }
        }
        return brandIdArrayList
    }

    /**
     * Ids of checked products, in list order.
     */
    fun getProductsIdLongArray(products: List<ProductMaster>): ArrayList<Long> {
        val productIdArrayList = ArrayList<Long>()

        for (mProduct in products) {
            if (mProduct.isChecked) {
                productIdArrayList.add(mProduct.id!!)
            }
        }
        return productIdArrayList
    }

    /**
     * False as soon as a checked product has qty 0; unchecked items are ignored and an empty list
     * gives true.
     */
    fun checkQtyEntered(products: List<ProductMaster>): Boolean {
        for (mProduct in products) {
            if (mProduct.isChecked && mProduct.qty == 0) {
                return false
            }
        }
        return true
    }

    /**
     * Ids of checked segments, in list order.
     */
    fun getSegmentIdLongArray(segments: List<Segments>): ArrayList<Long> {
        val segmentIdArrayList = ArrayList<Long>()

        for (mSegment in segments) {
            if (mSegment.isChecked) {
                segmentIdArrayList.add(mSegment.id!!)
            }
        }
        return segmentIdArrayList
    }

    /**
     * Later names are concatenated as-is, so a null one appears as "null".
     */
    fun getBrandString(brands: List<Brands>): String {
        var brandNames = ""
        for (mBrand in brands) {
            if (mBrand.isChecked) {
                if (brandNames.isEmpty()) {
                    brandNames = mBrand.name!!
                } else {
                    brandNames = brandNames + "," + mBrand.name
                }
            }
        }
        return brandNames
    }

    /**
     * Joins product codes rather than names, in list order.
     */
    fun getProductString(product: List<ProductMaster>): String {
        var products = ""
        for (mProduct in product) {
            if (mProduct.isChecked) {
                if (products.isEmpty()) {
                    products = mProduct.code!!
                } else {
                    products = products + "," + mProduct.code
                }
            }
        }
        return products
    }

    /**
     * Joins each checked entry's segment field with commas.
     */
    fun getSegmentsString(segment: List<Segments>): String {
        var segments = ""
        for (mSegment in segment) {
            if (mSegment.isChecked) {
                if (segments.isEmpty()) {
                    segments = mSegment.segment!!
                } else {
                    segments = segments + "," + mSegment.segment
                }
            }
        }

        return segments
    }

    /**
     * Builds four new Deals on every call, in a fixed order, so isChecked starts at the Deals
     * default each time.
     */
    fun getDeals(): ArrayList<Deals> {
        val dealsArrayList = ArrayList<Deals>()

        val mDeal1 = Deals()
        mDeal1.id = 2
        mDeal1.name = "Engine"

        val mDeal2 = Deals()
        mDeal2.id = 3
        mDeal2.name = "Braking"

        val mDeal3 = Deals()
        mDeal3.id = 4
        mDeal3.name = "Service"

        val mDeal4 = Deals()
        mDeal4.id = 5
        mDeal4.name = "Chassis"

        dealsArrayList.add(mDeal1)
        dealsArrayList.add(mDeal2)
        dealsArrayList.add(mDeal3)
        dealsArrayList.add(mDeal4)

        return dealsArrayList
    }

    /**
     * Names of checked deals, comma-joined in list order.
     */
    fun getDealsString(deals: List<Deals>): String {
        var dealNames = ""
        for (mDeals in deals) {
            if (mDeals.isChecked) {
                if (dealNames.isEmpty()) {
                    dealNames = mDeals.name!!
                } else {
                    dealNames = dealNames + "," + mDeals.name
                }
            }
        }
        return dealNames
    }

    /**
     * Ids of checked deals, in list order.
     */
    fun getDealsIdLongArray(deals: List<Deals>): ArrayList<Long> {
        val dealIdArrayList = ArrayList<Long>()

        for (mDeals in deals) {
            if (mDeals.isChecked) {
                dealIdArrayList.add(mDeals.id!!)
            }
        }
        return dealIdArrayList
    }

    /**
     * Works as single selection: afterwards a brand is checked exactly when its name equals name.
     * [A✓, B, C] with "B" becomes [A, B✓, C]; a name matching none clears all; duplicate names all
     * end checked. The passed objects are changed in place, and the returned list holds those same
     * objects.
     */
    fun setCheckedBrands(brands: List<Brands>, name: String): ArrayList<Brands> {
        val brandsArrayList = ArrayList<Brands>()
        for (mBrand in brands) {
            if (mBrand.isChecked) {
                if (name == mBrand.name) {
                    mBrand.isChecked = true
                } else {
                    mBrand.isChecked = false
                }
            } else {
                if (name == mBrand.name) {
                    mBrand.isChecked = true
                }
            }
            brandsArrayList.add(mBrand)
        }
        return brandsArrayList
    }

    /**
     * Same single-selection rule as setCheckedBrands, matched on code.
     */
    fun setCheckedProduct(
        products: List<ProductMaster>,
        name: String
    ): ArrayList<ProductMaster> {
        val productList = ArrayList<ProductMaster>()
        for (mProduct in products) {
            if (mProduct.isChecked) {
                if (name == mProduct.code) {
                    mProduct.isChecked = true
                } else {
                    mProduct.isChecked = false
                }
            } else {
                if (name == mProduct.code) {
                    mProduct.isChecked = true
                }
            }
            productList.add(mProduct)
        }
        return productList
    }

    /**
     * Same single-selection rule, matched on the segment field.
     */
    fun setCheckedSegment(
        segments: List<Segments>,
        name: String
    ): ArrayList<Segments> {
        val segmentList = ArrayList<Segments>()
        for (mSegment in segments) {
            if (mSegment.isChecked) {
                if (name == mSegment.segment) {
                    mSegment.isChecked = true
                } else {
                    mSegment.isChecked = false
                }
            } else {
                if (name == mSegment.segment) {
                    mSegment.isChecked = true
                }
            }
            segmentList.add(mSegment)
        }
        return segmentList
    }

    fun hideKeyboard(activity: Activity) {
        // Without a focused view there is no window token, so nothing is hidden.
        val view = activity.currentFocus
        if (view != null) {
            val inputMgr =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputMgr!!.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    /**
     * Opens on today and writes the picked day into textView as year-MM-dd.
     */
    fun getDate(context: Context, textView: TextView) {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)

        val dpd = DatePickerDialog(
            context,
            object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(datePicker: DatePicker?, y: Int, m: Int, d: Int) {
                    // set day of month , month and year value in the text view
                    var dayText = d.toString()
                    // DatePicker months are zero-based, so index 2 with day 5 becomes "03" and
                    // "05" after padding.
                    var monthText = (m + 1).toString()
                    if (dayText.length == 1) {
                        dayText = "0$d"
                    }
                    if (monthText.length == 1) {
                        monthText = "0" + (m + 1)
                    }
                    textView.text = y.toString() + "-" + monthText + "-" + dayText
                }
            }, year, month, day
        )
        // Later days are disabled, since the limit is the current moment.
        dpd.datePicker.maxDate = System.currentTimeMillis()
        dpd.show()
    }

    /**
     * Null, empty or the literal text "null" all show "NA"; only the text is set.
     */
    fun checkNullAndSetTextAndSetVisible(textView: TextView, string: String?) {
        if (string == null || string.isEmpty() || string == "null") {
            textView.text = "NA"
        } else {
            textView.text = string
        }
    }

}

package tfl.com.fmbandhan.location

import android.Manifest
import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import java.io.IOException
import java.util.Locale
import tfl.com.fmbandhan.utils.PermissionUtils

/**
 * The device's last known position, from the GPS provider or else the network one, and the
 * address the Geocoder finds for a position.
 */
class GPSTracker(context: Context) {

    /**
     * Read once at construction; seeing a newer fix needs a new tracker.
     */
    private val location: Location? = lastKnownLocation(context)

    /**
     * 0.0 when there is no fix. Check canGetLocation first, since 0,0 is a real position.
     */
    val latitude: Double
        get() = location?.latitude ?: 0.0

    val longitude: Double
        get() = location?.longitude ?: 0.0

    fun canGetLocation(): Boolean = location != null

    /**
     * Returns null when no address is known for the position or the Geocoder cannot be reached.
     */
    fun getAddress(context: Context, latitude: Double, longitude: Double): LocationAddress? {
        val address = try {
            // Geocoder throws IOException when its service cannot be reached. An empty list means
            // no address is known.
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
        } catch (e: IOException) {
            null
        } ?: return null
        // maxAddressLineIndex is -1 when there are no lines. A missing part then reads as "null"
        // in the joined text.
        val joinAddress = if (address.maxAddressLineIndex >= 0) address.getAddressLine(0)
        else "${address.locality}, ${address.adminArea}, ${address.postalCode}"
        return LocationAddress(joinAddress, address.locality, address.adminArea, address.postalCode)
    }

    private fun lastKnownLocation(context: Context): Location? {
        // Without fine-location permission getLastKnownLocation would throw SecurityException.
        if (!PermissionUtils.isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS comes first. The network fix is used only when GPS is disabled or has no last fix.
        return listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { manager.isProviderEnabled(it) }
                .mapNotNull { manager.getLastKnownLocation(it) }
                .firstOrNull()
    }

    class LocationAddress(val joinAddress: String?, val city: String?, val state: String?, val postalCode: String?)
}

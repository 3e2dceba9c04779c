/*
 * Formats a Date into fixed text patterns through shared SimpleDateFormat instances that use the
 * device's default locale and time zone, and measures elapsed milliseconds.
 */
package tfl.com.fmbandhan.utils

import java.text.SimpleDateFormat
import java.util.Date

object DateTimeUtils {
    private var timeFormat = SimpleDateFormat("hh:mm a")

    private var dayMonthFormat = SimpleDateFormat("dd MMM yyyy")
    private var dayMonthNumericFormat = SimpleDateFormat("ddMMyyyy")

    private var fullDate = SimpleDateFormat("MMM dd yyyy HH:mm:ss.SSS zzz")

    /**
     * Formats as day, month and year digits and parses the result, so "05032024" becomes 5032024
     * because the leading zero is dropped.
     */
    fun currentDateLong(date: Date): Long{
        return dayMonthNumericFormat.format(date).toLong()
    }

    fun currentDate(date: Date): String {
        return dayMonthFormat.format(date)
    }

    fun currentTime(date: Date): String {
        return timeFormat.format(date)
    }

    fun fullDate(date: Date): String {
        return fullDate.format(date)
    }

    /**
     * Expects epoch milliseconds and returns a negative value if previousTime lies in the future.
     */
    fun getTimeDifference(previousTime: Long): Long {
        return System.currentTimeMillis() - previousTime
    }
}

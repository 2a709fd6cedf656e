/*
 * Parses and formats the API's timestamps with Joda-Time and answers whether they lie in the past,
 * in the future or inside a current window. getApiDateTime is the common entry for API strings: it
 * reads the text as UTC and moves it into the device's default zone. The string-based checks and
 * getMillisFromDate all build on it. The checks compare LocalDateTime values against the current
 * local time, so both sides are in the same zone. Null, blank or unparseable strings give false,
 * null or -1 instead of an exception.
 */
package com.weldelix.expcore.util

import com.orhanobut.logger.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import org.joda.time.format.DateTimeFormat

object DateUtils {
    /**
     * The 'Z' is a quoted literal, so parsing reads no zone from the text; the zone comes from the
     * formatter it is combined with.
     */
    private const val ISO_8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val PATTERN_API = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
    private const val HOUR_MIN_24 = "HH:mm"
    private const val TAG = "DATE_UTILS"

    fun isFromFuture(date: String?): Boolean {
        return try {
            val dateTime = getApiDateTime(date)
            val localDateTime = dateTime?.toLocalDateTime()
            isFromFuture(localDateTime)
        } catch (ex: Exception) {
            false
        }
    }

    fun isFromFuture(date: LocalDateTime?): Boolean =
            try { date?.isAfter(LocalDateTime()) ?: false } catch (ex: Exception) { false }

    fun isFromPast(date: String?): Boolean {
        return try {
            val dateTime = getApiDateTime(date)
            val localDateTime = dateTime?.toLocalDateTime()
            localDateTime?.isBefore(LocalDateTime()) ?: false
        } catch (ex: Exception) {
            false
        }
    }

    fun isFromPast(date: LocalDateTime?): Boolean =
            try { date?.isBefore(LocalDateTime()) ?: false } catch (ex: Exception) { false }

    fun isFromPast(date: DateTime?): Boolean =
            try { date?.isBefore(DateTime.now()) ?: false } catch (ex: Exception) { false }

    /**
     * Bounds are inclusive, and their order does not matter, since they are swapped when start is
     * after end. For example, start 18:00, end 09:00 and time 12:00 checks 09:00 ≤ 12:00 ≤ 18:00
     * and returns true.
     */
    fun isWithinInterval(start: LocalDateTime, end: LocalDateTime,
                         time: LocalDateTime): Boolean {
        return if (start.isAfter(end)) //Case when start is after end
            (time >= end && time <= start)
        else
            (time >= start && time <= end)
    }

    /**
     * A set start with a blank end means "already started". A blank start with a set end means
     * "not yet ended". When both are set, isWithinInterval decides. When neither is set, or a set
     * one fails to parse, the result is false.
     */
    fun isHappeningNow(startDate: String?, endDate: String?): Boolean {
        return if (startDate.isNullOrBlank().not() ) {
            val startDateTime = getApiDateTime(startDate)
            val startLocalDateTime = startDateTime?.toLocalDateTime()
            if (endDate.isNullOrBlank()) {
                startLocalDateTime?.isBefore(LocalDateTime()) ?: false
            } else {
                val endDateTime = getApiDateTime(endDate)
                val endLocalDateTime = endDateTime?.toLocalDateTime()
                if (startLocalDateTime != null && endLocalDateTime != null) {
                    isWithinInterval(startLocalDateTime, endLocalDateTime, LocalDateTime())
                } else
                    false
            }
        } else {
            if (endDate.isNullOrBlank().not()) {
                val endDateTime = getApiDateTime(endDate)
                val endLocalDateTime = endDateTime?.toLocalDateTime()
                return endLocalDateTime?.isAfter(LocalDateTime()) ?: false
            }
            else
                false
        }
    }

    fun getApiDateTime(apiDate: String?): DateTime? {
        if (apiDate.isNullOrBlank()) {
            return null
        }

        var jodaTimeSonyLivApiDate: DateTime? = null
        // Parse failures are logged and swallowed, so callers see null just as they do for blank
        // input.
        try {
            //Get time with Z denoting literal UTC time
            jodaTimeSonyLivApiDate = DateTime.parse(apiDate,
                    DateTimeFormat.forPattern(PATTERN_API).withZoneUTC())
            jodaTimeSonyLivApiDate =
                    jodaTimeSonyLivApiDate.toDateTime(DateTimeZone.getDefault())
        } catch (e: Exception) {
            Logger.e(e, "%s: Exception on getApiDateTime with %s", TAG, apiDate)
        }
        return jodaTimeSonyLivApiDate
    }

    fun getApiDateTimeString(time: DateTime): String {
        // The 'Z' is written as a literal character, whatever zone the DateTime carries.
        return (time.toString(DateTimeFormat.forPattern(ISO_8601_FORMAT)))
    }

    fun getApiDateTimeStringFromLocal(time: DateTime): String {
        return (time.toLocalDateTime().toString(DateTimeFormat.forPattern(ISO_8601_FORMAT)))
    }

    fun get24HourMinString(time: DateTime): String {
        return (time.toString(DateTimeFormat.forPattern(HOUR_MIN_24)))
    }

    fun getLocal24HourMinString(time: DateTime): String {
        return time.toLocalDateTime().toString(DateTimeFormat.forPattern(HOUR_MIN_24))
    }

    fun getLocal24HourMinFormat(time: String?): LocalDateTime? {
        if (time.isNullOrBlank()) {
            return null
        }

        var jodaTimeSonyLivApiDate: LocalDateTime? = null
        // Example in a UTC+2 default zone: "14:30" is taken as 14:30 UTC on today's UTC date and
        // returned as 16:30 local time. Near midnight, the result can fall on another day.
        try {
            val dateTime = DateTime.parse(time,
                    DateTimeFormat.forPattern(HOUR_MIN_24).withZoneUTC())
            //Moves time date to utc zone, then to default zone
            jodaTimeSonyLivApiDate = dateTime
                    .toLocalTime()
                    .toDateTimeToday(DateTimeZone.UTC)
                    .toDateTime(DateTimeZone.getDefault())
                    .toLocalDateTime()

        } catch (e: Exception) {
            Logger.e(e, "%s: Exception on getLocal24HourMinFormat with %s", TAG, time)
        }
        return jodaTimeSonyLivApiDate
    }

    fun getMillisFromDate(apiDate: String?) : Long {
        val dateApi = getApiDateTime(apiDate)
        // -1 marks null, blank or unparseable input.
        return dateApi?.millis ?: -1
    }

    fun get24HourMinFormatFromSeconds(seconds: Int): String {
        // 3661 seconds gives 3,661,000 ms in UTC, formatted as "01:01". Values of a day or more
        // wrap around to the time of day.
        val dateTime = DateTime((seconds * 1000).toLong(), DateTimeZone.UTC)
        return dateTime.toString(DateTimeFormat.forPattern(HOUR_MIN_24))
    }
}

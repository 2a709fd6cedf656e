/*
 * Holds one programme guide entry as Gson maps it from API keys, with its times kept as raw API
 * strings. Its methods derive display values on demand: a local 24-hour time range, a live label
 * based on the current time, and a thumbnail or poster image picked from the image list.
 */
package com.weldelix.expcore.model.unity.epg

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.extension.firstPosterImageOrNull
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.melvaria.tbxcore.model.Image
import com.weldelix.expcore.extension.DateTimeExtensions
import com.weldelix.expcore.extension.parseAsApiDateTime
import com.weldelix.expcore.util.DateUtils

data class EpgEvent(

    @SerializedName("lang")
    val lang: String,

    @SerializedName("particpants")
    val particpants: List<String>,

    @SerializedName("images")
    val images: ArrayList<Image>?,

    @SerializedName("cid")
    val cid: String,

    @SerializedName("startTime")
    val startTime: String,

    @SerializedName("endTime")
    val endTime: String,

    @SerializedName("contentType")
    val contentType: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("extraDescription")
    val extraDescription: String,

    @SerializedName("release")
    val release: String,

    @SerializedName("duration")
    val duration: String,

    @SerializedName("transmissionType")
    val transmissionType: String?,

    @SerializedName("programName")
    val programName: String?

) {


    fun getScheduledTime(): String? {
        // Each bound is parsed on its own, and a string that fails to parse yields null, so the
        // other bound can still be shown.
        val startTimeStr = with(DateTimeExtensions) { startTime.parseAsApiDateTime()?.getLocal24HourMinString() }
        val endTimeStr = with(DateTimeExtensions) { endTime.parseAsApiDateTime()?.getLocal24HourMinString() }

        // For example, if the start and end parse to 09:00 and 10:30, the result is "09:00 -
        // 10:30". If only the end parses, the result is just "10:30". If neither parses, the
        // result is null.
        return when {
            startTimeStr.isNullOrEmpty() && endTimeStr.isNullOrEmpty() -> {
               null
            }
            !startTimeStr.isNullOrEmpty() && !endTimeStr.isNullOrEmpty() -> {
                "$startTimeStr - $endTimeStr"
            }
            !startTimeStr.isNullOrEmpty() -> {
                startTimeStr
            }
            else -> {
                endTimeStr
            }
        }
    }

    fun getLabelText(): String? {

        // Uses the raw start and end strings at call time, so the label can change while the event
        // itself stays the same.
        return if (DateUtils.isHappeningNow(startTime, endTime)) {
            "Live Now"
        } else {
           null
        }
    }


    fun getImage(): Image? {
        return this.images?.firstThumbImageOrNull()
    }

    fun getBgImage(): Image? {
        // Prefers a thumbnail and falls back to a poster only when no thumbnail exists. A null
        // image list gives null.
        return this.images?.firstThumbImageOrNull() ?: this.images?.firstPosterImageOrNull()
    }

}

package com.melvaria.tbxcore.model.tbxCast

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.ImageSet
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.contenturl.Entitlement

/**
 * The custom data sent with a cast load request and read back from the receiver's media info.
 * Every field is nullable, as Gson may leave any of them out.
 */
data class CastCustomData(
    @SerializedName("drmLicense") val drmLicense: String? = null,
    @SerializedName("provider") val provider: String? = null,
    @SerializedName("licenseUrl") val licenseUrl: String? = null,
    @SerializedName("eventData") val eventData: CastEventData? = null,
    @SerializedName("nextEpisode") val nextEpisode: NextEpisode? = null,
    @SerializedName("notificationContentIdIndex") val notificationContentIdIndex: Double? = null,
    @SerializedName("channelId") val channelId: String? = null,
    @SerializedName("network") val network: String? = null,
    @SerializedName("contentId") val contentId: String? = null,
    /** Start of the seekable range, in seconds. */
    @SerializedName("startAt") val startAt: Double? = null,
    /** Duration in seconds, as text ("5400.0"). */
    @SerializedName("contentDuration") val contentDuration: String? = null,
    @SerializedName("imageSet") val imageSet: ImageSet? = null,
    @SerializedName("isLiveProgress") val isLiveProgress: Boolean? = null,
    @SerializedName("jsonData") val jsonData: String? = null,
    @SerializedName("ads") val ads: ArrayList<Entitlement.Ad>? = null,
    @SerializedName("watermark") val watermark: Entitlement.Watermark? = null,
    @SerializedName("hasCatchUp") val hasCatchUp: Boolean? = null,
    @SerializedName("broadcastList") val broadcastList: List<Broadcast>? = null,
    @SerializedName("netParams") val netParams: TbxNetParams? = null,
    @SerializedName("isFree") val isFree: Boolean? = null
) {
    /** Live contents are sent with the live progress flag. */
    val isLive: Boolean
        get() = isLiveProgress == true

    /**
     * Kept nullable, unlike isLive, so callers can tell a missing flag from false.
     */
    val shouldShowLiveProgressBar: Boolean?
        get() = isLiveProgress

    /**
     * Plain pass-through of hasCatchUp; null when the key was absent.
     */
    val hasCatchup: Boolean?
        get() = hasCatchUp

    /** Whole seconds of the duration; 0 when unknown. */
    val durationInt: Int
        get() = contentDuration?.toDoubleOrNull()?.toInt() ?: 0

    /**
     * Truncates toward zero: 12.9 gives 12. A null startAt stays null.
     */
    val startSeekableRangeInt: Int?
        get() = startAt?.toInt()

    /** The duration as H:MM:SS, or M:SS under an hour; null when unknown. */
    val duration: String?
        get() = durationInt.takeIf { it > 0 }?.let { total ->
            val hours = total / 3600
            // 5400 gives 1, 30, 0 and "1:30:00". 125 gives 0, 2, 5 and "2:05".
            val minutes = (total / 60) % 60
            val seconds = total % 60
            // Hours are not padded, so 36000 reads "10:00:00". Minutes are not padded without
            // hours, so 59 reads "0:59".
            if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, seconds)
            else String.format("%d:%02d", minutes, seconds)
        }
}

package com.weldelix.expcore.model

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.util.DateUtils

/**
 * Start/end window of a flight; both bounds stay raw API date strings.
 */
data class Flight(
    @SerializedName("start")
    val start: String?,

    @SerializedName("end")
    val end: String?
) {
    /**
     * Only start is checked, and end has no effect.
     */
    val willStartInTheFuture: Boolean
        get() = DateUtils.isFromFuture(start)
}

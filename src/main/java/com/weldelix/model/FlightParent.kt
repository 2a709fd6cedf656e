package com.weldelix.model

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.Flight

/**
 * Entry of an item's "flights" array; each one holds its own list of start/end windows.
 */
data class FlightParent(
    @SerializedName("flights") private val _flights: ArrayList<Flight>? = null
) {
    /**
     * A missing "flights" array gives a new empty list on every read, so anything added to it is
     * not kept.
     */
    val flights: ArrayList<Flight>
        get() = _flights ?: ArrayList()
}

package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.Flight

/**
 * Data class that represents the flights videos
 *
 * @property flights is a lis of flight
 * @property network represents the flights network
 */
data class Flights(
    @SerializedName("flights")
    val flights: List<Flight>,
    @SerializedName("network")
	val network: String
)

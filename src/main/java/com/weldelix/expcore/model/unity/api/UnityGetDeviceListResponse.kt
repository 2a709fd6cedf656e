/*
 * Device list answer. devices defaults to an empty list, so a missing key gives no devices.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.Device

data class UnityGetDeviceListResponse(
    @SerializedName("devices")
    val devices: ArrayList<Device> = ArrayList()
)

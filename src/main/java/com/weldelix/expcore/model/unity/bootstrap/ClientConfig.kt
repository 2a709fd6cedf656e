package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Size

/**
 * Client configuration of the bootstrap.
 */
data class ClientConfig(
    @SerializedName("appId")
    val appId: String? = null,
    @SerializedName("jailbreak")
    val jailbreak: Boolean = false,
    @SerializedName("parentalControl")
    val parentalControl: Boolean = false,
    @SerializedName("canLoginByQR")
    val canLoginByQR: Boolean = false,
    @SerializedName("cloudPay")
    val cloudPay: CloudPay? = null,
    @SerializedName("enableContentPage")
    val enableContentPage: ArrayList<String>? = null,
    @SerializedName("packageUpgradeMessages")
    val packageUpgradeMessages: List<PackageUpgradeMessageInfo>? = null,
    @SerializedName("publicProfileRatingLevel")
    val publicProfileRatingLevel: Int = 0,
    @SerializedName("format12hours")
    val format12hours: Boolean = false,
    @SerializedName("liveProgressBar")
    val liveProgressBar: Boolean = false,
    @SerializedName("firebaseEnabled")
    val firebaseEnabled: Boolean? = null,
    @SerializedName("imageSizes")
    val imageSizes: ArrayList<Size>? = null
)

package com.weldelix.expcore.model.iap

import com.google.gson.annotations.SerializedName

/**
 * A store purchase: Google Play fills purchaseToken, other stores receiptId and userId.
 */
data class TbxPurchaseItem(
        @SerializedName("sku") val sku: String,
        @SerializedName("purchaseToken") val purchaseToken: String? = null,
        @SerializedName("receiptId") val receiptId: String? = null,
        @SerializedName("userId") val userId: String? = null,
        @SerializedName("packageName") val packageName: String? = null)

/*
 * JSON body of the Cloud Pay stores verify call. It carries the purchase fields of
 * SubscriptionPaymentRequest plus appId, and every field is nullable.
 */
package com.weldelix.expcore.model.cloudPay

import com.google.gson.annotations.SerializedName

data class StoresVerifyTokenReq(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("skuId")
    val skuId: String?,
    @SerializedName("packageName")
    val packageName: String?,
    @SerializedName("receiptOrToken")
    val receiptOrToken: String?,
    @SerializedName("userId")
    val userId: String?,
    @SerializedName("paymentId")
    val paymentId: String?
)

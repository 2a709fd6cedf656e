/*
 * JSON body reporting a failed transaction, with the sku and a required receipt or token.
 */
package com.weldelix.expcore.model.cloudPay

import com.google.gson.annotations.SerializedName

data class SubscriptionReportErrorRequest(
    @SerializedName("skuId")
    val skuId: String?,
    @SerializedName("receiptOrToken")
    val receiptOrToken: String
)

/*
 * JSON body of a Cloud Pay payment transaction; the secondary constructor fills it from a store
 * purchase.
 */
package com.weldelix.expcore.model.cloudPay

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.iap.TbxPurchaseItem

/**
 * Payment transaction body, built from a store purchase.
 */
data class SubscriptionPaymentRequest(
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
) {
    /**
     * purchaseToken is sent as receiptOrToken and receiptId as paymentId. Fields the purchase
     * leaves null stay null in the body.
     */
    constructor(purchaseItem: TbxPurchaseItem) : this(
        purchaseItem.sku,
        purchaseItem.packageName,
        purchaseItem.purchaseToken,
        purchaseItem.userId,
        purchaseItem.receiptId
    )
}

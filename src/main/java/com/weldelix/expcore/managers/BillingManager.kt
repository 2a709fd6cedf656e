/*
 * A billing back end without in-app purchase support: each operation immediately returns a failure
 * status and never touches the activity, the listener or the owned-purchase list, so callers
 * always take their error branches.
 */
package com.weldelix.expcore.managers

import android.app.Activity
import android.content.Context

import com.weldelix.expcore.model.iap.TbxSkuDetails

@Suppress("NAME_SHADOWING")
open class BillingManager(val context: Context, listener: BaseBillingManager.BillingManagerUpdatesListener) : BaseBillingManager(listener) {

    companion object {
        const val METHOD_ID = "noiap"
    }

    override fun areSubscriptionsSupported(): Boolean = false

    override suspend fun initiatePurchaseFlow(skuDetails: TbxSkuDetails, activity: Activity)
            : StartPurchaseFlowResult = StartPurchaseFlowResult.ERROR_UNKNOWN

    /**
     * Reports the subscription feature as unsupported, which matches areSubscriptionsSupported
     * returning false.
     */
    override suspend fun queryItemsAlreadyPurchased(): QueryPurchasesResult =
            QueryPurchasesResult.ERROR_SUBSCRIPTION_FEATURE_NON_SUPPORTED

    override suspend fun queryProductDetailsForSubscriptions(skuList: List<String>): QuerySkuDetailsResponse =
            QuerySkuDetailsResponse(QuerySkuDetailsResult.ERROR_UNKNOWN)

    /**
     * No connection is ever opened, so there is nothing to release.
     */
    override fun destroy() {}
}

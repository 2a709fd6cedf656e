/*
 * Defines the contract that billing back ends implement: suspend operations to start a purchase,
 * list owned purchases and fetch product details, each reporting its outcome through a result enum
 * rather than by throwing. Purchase changes that arrive asynchronously go to the listener given at
 * construction. Subclasses share mCurrentOwnedPurchasesList as their record of owned items, and
 * the base class itself neither reads nor writes it.
 */
package com.weldelix.expcore.managers

import android.app.Activity

import com.weldelix.expcore.model.iap.TbxPurchaseItem
import com.weldelix.expcore.model.iap.TbxSkuDetails

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseBillingManager(
        protected val _listener: BillingManagerUpdatesListener
) {
    protected val mCurrentOwnedPurchasesList: MutableList<TbxPurchaseItem> = mutableListOf()

    enum class StartServiceResult {
        CONNECTED_SUCCESSFULLY, CONNECTION_FINISHED, CONNECTION_ERROR, CONNECTION_TIMEOUT
    }

    enum class QueryPurchasesResult {
        QUERY_SUCCESSFULLY_FINISHED, ERROR_UNKNOWN, ERROR_SUBSCRIPTION_FEATURE_NON_SUPPORTED, CONNECTION_TIMEOUT, SERVICE_CONNECTION_ERROR
    }

    enum class QuerySkuDetailsResult {
        QUERY_SUCCESSFULLY_FINISHED, ERROR_UNKNOWN, CONNECTION_TIMEOUT, SERVICE_CONNECTION_ERROR
    }

    enum class StartPurchaseFlowResult {
        START_PURCHASE_SUCCESSFULLY_STARTED, ERROR_UNKNOWN, CONNECTION_TIMEOUT, SERVICE_CONNECTION_ERROR
    }

    /**
     * Every purchase list passed to these callbacks is nullable, so implementers must handle null
     * as well as empty lists.
     */
    interface BillingManagerUpdatesListener {
        fun onBillingPurchasesUpdated(purchases: List<TbxPurchaseItem>?)
        fun onPurchaseListAlreadyOwned(purchases: List<TbxPurchaseItem>?)
        fun onPurchaseFailed()
    }

    abstract fun areSubscriptionsSupported(): Boolean
    abstract suspend fun initiatePurchaseFlow(skuDetails: TbxSkuDetails, activity: Activity): StartPurchaseFlowResult
    abstract suspend fun queryItemsAlreadyPurchased(): QueryPurchasesResult
    abstract suspend fun queryProductDetailsForSubscriptions(skuList: List<String>): QuerySkuDetailsResponse
    abstract fun destroy()


    /**
     * skuDetailsList defaults to null, so a failed query can be reported from its status alone.
     */
    data class QuerySkuDetailsResponse(val resultStatus: QuerySkuDetailsResult,
                                       val skuDetailsList: List<TbxSkuDetails>? = null)
}

/*
 * Wraps the CloudPay service: it fetches client bootstrap data, keeps a successful result in
 * ExpRuntimeDataManager.cloudPayData, and derives the plan list from it. getCloudPayPlanList goes
 * through getCloudPayClientInfo, so plans load only when the runtime CloudPay info is enabled and
 * carries a non-blank key. Each purchase-reporting method builds a request from a TbxPurchaseItem
 * and logs a NewRelic SERVICE event before returning. That event carries the transaction type, the
 * first subscriber id, the sku and the request's string form. getStoresVerifyToken only logs its
 * event and makes no API call.
 */
package com.weldelix.expcore.repository

import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.weldelix.expcore.http.ApiRequestCloudPay
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.NewRelicManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.cloudPay.ClientBootstrapReq
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.model.cloudPay.CloudPayClientPlan
import com.weldelix.expcore.model.cloudPay.StoresVerifyTokenReq
import com.weldelix.expcore.model.cloudPay.SubscriptionPaymentRequest
import com.weldelix.expcore.model.cloudPay.SubscriptionReportErrorRequest
import com.weldelix.expcore.model.iap.TbxPurchaseItem

object CloudPayRepository {


    /**
     * Builds the bootstrap request from the stored CloudPay key, the Unity client id, the cached
     * device and a country code, with method id fixed to "noiap".
     */
    suspend fun getCloudPayClientInfo(forceRetrieve: Boolean = false): NetworkResponse<ClientBootstrapResp> {

        val cpInfo = ExpRuntimeDataManager.getCloudPayInfo()

        // The error code tells the two failures apart. If the runtime flag says CloudPay is
        // enabled but the info is missing or its key is blank, the code is CLOUD_PAY_NO_KEY;
        // otherwise it is CLOUD_PAY_DISABLED.
        if (cpInfo == null || !cpInfo.enabled || cpInfo.key.isBlank())
            return NetworkResponse.createError(ApiError.createWithErrorCode(if (ExpRuntimeDataManager.isCloudPayEnabled()) "CLOUD_PAY_NO_KEY" else "CLOUD_PAY_DISABLED"))

        val deviceId = PreferencesManager.getCachedDevice() ?: null
        // The country from Unity auth info wins, and the cached preference is used only when that
        // is null.
        val countryCode = AuthManager.unityAuthInfo?.country
            ?: PreferencesManager.getCachedCountryCode()
        val request = ClientBootstrapReq(
            sub = cpInfo.key,
            client = EnvironmentManager.getClientIdUnity(),
            device = deviceId,
            country = countryCode,
            methodId = "noiap"
        )

        val response = ApiRequestCloudPay.getClientBootstrap(request)

        // Only a successful response replaces the cached data, so a failed call leaves any earlier
        // bootstrap data in place.
        if (response.type == NetworkResponse.ResponseType.SUCCESS) {
            ExpRuntimeDataManager.cloudPayData = response.responseData
        }

        return response
    }

    suspend fun getCloudPayPlanList(): NetworkResponse<List<CloudPayClientPlan>> {

        val cpData = getCloudPayClientInfo()
        // Maps the bootstrap data to client.plans, so a response with no client or no plan list
        // gives null data.
        return NetworkResponse.createFromNetworkResponse(cpData) { data ->
            data?.client?.plans
        }
    }


    suspend fun informSubscribersPaymentsTransaction(
        purchaseItem: TbxPurchaseItem,
        cloudPayMethodId: String
    ): NetworkResponse<String> {

        val payReq = SubscriptionPaymentRequest(purchaseItem)
        // Only the first subscriber id is reported; a missing or empty list gives null.
        val subscriberId = ExpRuntimeDataManager.bootstrap?.userIdentity?.subscriberId?.getOrNull(0)

        val params: HashMap<String, String?> = HashMap()
        params["transactionType"] = "SUBSCRIPTION"
        // When there is no subscriber id, the key is left out of the event instead of being stored
        // as null.
        subscriberId?.let { params["subscriberId"] = it }
        params["productId"] = purchaseItem.sku
        // The event payload is the request's toString output.
        params["data"] = "${payReq}"

        // The event is logged before the API call, so it is recorded even when the transaction
        // request fails.
        NewRelicManager.setCustomEventNR(NewRelicManager.EventType.SERVICE, "/transaction", params)

        return ApiRequestCloudPay.subscribersPaymentsTransaction(cloudPayMethodId, payReq)
    }

    suspend fun informSubscribersTransactionError(purchaseItem: TbxPurchaseItem): NetworkResponse<String> {

        // The receipt falls back from purchaseToken to receiptId, then to userId, and finally to
        // an empty string when all three are null.
        val reportErrorReq = SubscriptionReportErrorRequest(
            skuId = purchaseItem.sku,
            receiptOrToken = purchaseItem.purchaseToken ?: purchaseItem.receiptId
            ?: purchaseItem.userId
            ?: ""
        )

        val subscriberId = ExpRuntimeDataManager.bootstrap?.userIdentity?.subscriberId?.getOrNull(0)

        val params: HashMap<String, String?> = HashMap()
        params["transactionType"] = "SUBSCRIPTION"
        subscriberId?.let { params["subscriberId"] = it }
        params["productId"] = purchaseItem.sku
        params["data"] = "$reportErrorReq"
        // Fixed marker text sent with every error report.
        params["retryError"] = "3 times error"

        NewRelicManager.setCustomEventNR(NewRelicManager.EventType.SERVICE, "/transaction", params)


        return ApiRequestCloudPay.subscribersReportTransactionError(reportErrorReq)
    }

    suspend fun getStoresVerifyToken(
        purchaseItem: TbxPurchaseItem,
        cloudPayMethodId: String
    ): NetworkResponse<String> {
        // The request is built only so its string form can be logged under "/verify".
        val payReq = StoresVerifyTokenReq(
            appId = RuntimeDataManager.getAppVersion(),
            skuId = purchaseItem.sku,
            packageName = purchaseItem.packageName,
            receiptOrToken = purchaseItem.purchaseToken,
            userId = purchaseItem.userId,
            paymentId = purchaseItem.receiptId,
        )

        val subscriberId = ExpRuntimeDataManager.bootstrap?.userIdentity?.subscriberId?.getOrNull(0)

        val params: HashMap<String, String?> = HashMap()
        params["transactionType"] = "SUBSCRIPTION"
        subscriberId?.let { params["subscriberId"] = it }
        params["productId"] = purchaseItem.sku
        params["data"] = "$payReq"

        NewRelicManager.setCustomEventNR(NewRelicManager.EventType.SERVICE, "/verify", params)

        // Always reports success with null data, whatever the purchase item holds.
        return NetworkResponse.createSuccess(null)
    }
}

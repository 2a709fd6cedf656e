/*
 * Exposes the CloudPay endpoints as suspend calls that return NetworkResponse. getClientBootstrap
 * uses the plain CloudPay client. The payment, error-report and store-token calls all go through
 * cloudPayAuthCall, which reads the user token from ExpRuntimeDataManager.cloudPayData and builds
 * an authorized client. That helper then runs the endpoint inside safeApiResult. When there is no
 * cloud pay data or no user, no request is sent and a CLOUD_PAY_NO_TOKEN error is returned.
 */
package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.http.enpoints.cloudPay.CloudPay
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.cloudPay.ClientBootstrapReq
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.model.cloudPay.StoresVerifyTokenReq
import com.weldelix.expcore.model.cloudPay.SubscriptionPaymentRequest
import com.weldelix.expcore.model.cloudPay.SubscriptionReportErrorRequest

object ApiRequestCloudPay : ApiRequestBaseExp() {

    suspend fun getClientBootstrap(request: ClientBootstrapReq): NetworkResponse<ClientBootstrapResp> {
        return safeApiResult(ApiConfigExp.getSimpleClientCloudPay()) { retrofit ->
            retrofit.create(CloudPay::class.java).getClientBootstrap(request)
        }
    }

    /**
     * (CLOUD PAY) Safe api request with cloudPayToken check
     */
    private suspend fun cloudPayAuthCall(callBack: suspend (CloudPay) -> String): NetworkResponse<String> {
        ExpRuntimeDataManager.cloudPayData
            ?.user?.let { user ->
                // create call with current jwtToken token
                val jwtToken = "JWT ${user.token}"
                val client = ApiConfigExp.getClientWithAuthorizationCloudPay(jwt = jwtToken)

                // execute the call
                val response = safeApiResult(client) { retrofit ->
                    callBack(retrofit.create(CloudPay::class.java))
                }

                // A null result from safeApiResult falls through to the CLOUD_PAY_NO_TOKEN error
                // below.
                if (response != null)
                    return response
            }

        return NetworkResponse.createError(ApiError.createWithErrorCode("CLOUD_PAY_NO_TOKEN"))
    }

    /**
     * methodId and request are passed unchanged to the endpoint, and the response body is returned
     * as a plain String.
     */
    suspend fun subscribersPaymentsTransaction(
        methodId: String,
        request: SubscriptionPaymentRequest
    ): NetworkResponse<String> {
        return cloudPayAuthCall { it.subscribersPaymentsTransaction(methodId, request) }
    }

    suspend fun subscribersReportTransactionError(
        request: SubscriptionReportErrorRequest
    ): NetworkResponse<String> {
        return cloudPayAuthCall { it.subscribersReportTransactionError(request) }
    }

    suspend fun getStoresVerifyToken(
        methodId: String,
        request: StoresVerifyTokenReq
    ): NetworkResponse<String> {
        return cloudPayAuthCall { it.getStoresVerifyToken(methodId, request) }
    }
}

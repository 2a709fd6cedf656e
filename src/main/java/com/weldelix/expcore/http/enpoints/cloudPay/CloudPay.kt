/*
 * Retrofit interface for the Cloud Pay client bootstrap, payment transactions, transaction error
 * reports and store token checks. Each method is a suspend POST with a JSON body. The three String
 * results are read as plain text by the scalars converter that ApiConfigExp puts ahead of JSON.
 */
package com.weldelix.expcore.http.enpoints.cloudPay

import com.weldelix.expcore.model.cloudPay.ClientBootstrapReq
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.model.cloudPay.StoresVerifyTokenReq
import com.weldelix.expcore.model.cloudPay.SubscriptionPaymentRequest
import com.weldelix.expcore.model.cloudPay.SubscriptionReportErrorRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Cloud Pay endpoints; the subscriber calls return the raw body.
 */
interface CloudPay {

    /**
     * Parsed from JSON into ClientBootstrapResp.
     */
    @Headers("content-type: application/json")
    @POST("client/bootstrap")
    suspend fun getClientBootstrap(@Body request: ClientBootstrapReq): ClientBootstrapResp

    /**
     * methodId fills the path segment, as it does in getStoresVerifyToken.
     */
    @Headers("content-type: application/json")
    @POST("subscribers/payments/{methodId}/transactions")
    suspend fun subscribersPaymentsTransaction(@Path("methodId") methodId: String, @Body request: SubscriptionPaymentRequest): String

    @Headers("content-type: application/json")
    @POST("subscribers/payments/transactions/errors")
    suspend fun subscribersReportTransactionError(@Body request: SubscriptionReportErrorRequest): String

    @Headers("content-type: application/json")
    @POST("stores/{methodId}/verify")
    suspend fun getStoresVerifyToken(@Path("methodId") methodId: String, @Body request: StoresVerifyTokenReq): String
}

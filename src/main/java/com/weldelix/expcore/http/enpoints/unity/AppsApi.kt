/*
 * Retrofit interface for app-level calls: loading a single-page app by path, posting a bootstrap
 * request, listing a component's items and sending tracking events.
 */
package com.weldelix.expcore.http.enpoints.unity

import com.weldelix.expcore.model.unity.api.BootstrapRequest
import com.weldelix.expcore.model.unity.api.ComponentItemListResponse
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AppsApi {

    @GET("webapi/singlepageapps")
    suspend fun getSinglePage(@Query("path") path: String): SinglePage

    @POST("appsapi/bootstrap")
    suspend fun postBootstrap(@Body request: BootstrapRequest): Bootstrap

    /**
     * Both IDs fill path segments, so the items are scoped to one component within one section.
     */
    @GET("sections/{sectionID}/components/{componentID}/items")
    suspend fun getComponentItems(@Path("sectionID") sectionID: String, @Path("componentID") componentID: String): ComponentItemListResponse

    /**
     * The event name alone forms the request; nothing is sent in the body.
     */
    @POST("tracking/events/{event}")
    suspend fun postTrackingEvent(@Path("event") event: String): Any
}

/*
 * Retrofit interface that fetches the language JSON at variant/languages/deviceType/lang.json,
 * appending every options entry as a query parameter.
 */
package com.weldelix.expcore.http.enpoints.cdn

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface Cdn {

    @GET("{variant}/languages/{deviceType}/{lang}.json")
    suspend fun getLanguages(@Path("variant") variant: String, @Path("deviceType") deviceType: String, @Path("lang") lang: String,  @QueryMap options: Map<String, String>): String
}

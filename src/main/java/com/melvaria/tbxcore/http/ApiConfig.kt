package com.melvaria.tbxcore.http

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiConfig {

    /**
     * The seconds apply to connect, read and write separately, so LONG_TIMEOUT allows up to 120 s
     * for each.
     */
    enum class TimeoutType(val seconds: Long) {
        SHORT_TIMEOUT(30),
        LONG_TIMEOUT(120)
    }

    /**
     * Builds a Retrofit client for baseUrl with Gson bodies. A non-blank jwt is sent as it is, with
     * its auth type (e.g. "JWT <token>"), in the Authorization header of every request.
     */
    fun getClient(baseUrl: String, jwt: String? = null, timeoutType: TimeoutType = TimeoutType.SHORT_TIMEOUT): Retrofit {
        // Every call builds a new OkHttpClient, which shares nothing with earlier clients.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(timeoutType.seconds, TimeUnit.SECONDS)
            .readTimeout(timeoutType.seconds, TimeUnit.SECONDS)
            .writeTimeout(timeoutType.seconds, TimeUnit.SECONDS)

        // A null or blank jwt adds no Authorization header at all.
        if (!jwt.isNullOrBlank()) {
            // header() replaces any Authorization header the request already carries.
            httpClient.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", jwt).build())
            }
        }

        // Retrofit rejects a baseUrl whose path does not end in '/'.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}

package com.weldelix.expcore.http

import com.tinder.scarlet.LifecycleState
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter
import com.tinder.scarlet.websocket.ShutdownReason
import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket
import com.weldelix.expcore.http.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import com.weldelix.expcore.util.TbxAppBuildTypeExtender
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

class WebSocketConfig {

    companion object {

        @Singleton
        @JvmStatic
        fun createWebSocket(url: String, lifecycleRegistry: LifecycleRegistry): Scarlet {
            val okHttpClient = OkHttpClient.Builder()
                .apply {
                    // Body logging runs only in debug builds, so message contents stay out of
                    // release logs.
                    if (TbxAppBuildTypeExtender.isInDebugMode()) {
                        val loggingInterceptor = HttpLoggingInterceptor()
                            .apply {
                                level(HttpLoggingInterceptor.Level.BODY)
                            }
                        addInterceptor(loggingInterceptor)
                    }
                }.build()

            // Each connection request is built from the given url, and a shutdown is always
            // reported as graceful.
            val webSocket = OkHttpWebSocket(
                okHttpClient,
                OkHttpWebSocket.SimpleRequestFactory({ Request.Builder().url(url).build() }, { ShutdownReason.GRACEFUL })
            )

            // The registry is set to Started before Scarlet is built, so the socket connects as
            // soon as it is created.
            lifecycleRegistry.onNext(LifecycleState.Started)

            // Streams are exposed through the coroutines adapter and messages are parsed with
            // Gson; debug output is on in every build.
            return Scarlet(
                webSocket,
                Scarlet.Configuration(
                    lifecycle = lifecycleRegistry,
                    streamAdapterFactories =  listOf(CoroutinesStreamAdapterFactory()),
                    messageAdapterFactories = listOf(GsonMessageAdapter.Factory()),
                    debug = true
                )
            )
        }

        /**
         * Stopping the same registry that was passed to createWebSocket closes the connection it
         * drives.
         */
        fun closeQrSocketConnection(lifecycleRegistry: LifecycleRegistry) {
            lifecycleRegistry.onNext(LifecycleState.Stopped)
        }
    }
}

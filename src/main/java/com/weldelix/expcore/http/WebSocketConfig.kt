package com.weldelix.expcore.http

import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.Scarlet
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.tinder.scarlet.messageadapter.gson.GsonMessageAdapter
import com.tinder.scarlet.websocket.okhttp.newWebSocketFactory
import com.weldelix.expcore.http.streamadapter.coroutines.CoroutinesStreamAdapterFactory
import com.weldelix.expcore.util.TbxAppBuildTypeExtender
import javax.inject.Singleton
import kotlin.jvm.JvmStatic
import okhttp3.OkHttpClient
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
                                level = HttpLoggingInterceptor.Level.BODY
                            }
                        addInterceptor(loggingInterceptor)
                    }
                }.build()

            // Each connection request is built from the given url.
            val webSocketFactory = okHttpClient.newWebSocketFactory(url)

            // The registry is set to Started before Scarlet is built, so the socket connects as
            // soon as it is created.
            lifecycleRegistry.onNext(Lifecycle.State.Started)

            // Streams are exposed through the coroutines adapter and messages are parsed with
            // Gson.
            return Scarlet.Builder()
                .webSocketFactory(webSocketFactory)
                .lifecycle(lifecycleRegistry)
                .addStreamAdapterFactory(CoroutinesStreamAdapterFactory())
                .addMessageAdapterFactory(GsonMessageAdapter.Factory())
                .build()
        }

        /**
         * Stopping the same registry that was passed to createWebSocket closes the connection it
         * drives; the shutdown is reported as graceful.
         */
        fun closeQrSocketConnection(lifecycleRegistry: LifecycleRegistry) {
            lifecycleRegistry.onNext(Lifecycle.State.Stopped.WithReason(ShutdownReason.GRACEFUL))
        }
    }
}

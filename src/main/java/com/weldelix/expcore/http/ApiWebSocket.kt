package com.weldelix.expcore.http

import com.tinder.scarlet.lifecycle.LifecycleRegistry
import com.weldelix.expcore.http.enpoints.websockets.QrService
import com.weldelix.expcore.model.websocket.LoginCodeQr
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.cancellable

/**
 * ApiService for managing calls using WebSockets
 */

object ApiWebSocket: ApiRequestBaseExp() {

    /**
     * Flows are cached by URL, so repeated connects to the same URL share a single flow.
     */
    private var mFlowHashMap = HashMap<String, Flow<LoginCodeQr>>()
    /**
     * One lifecycle registry is shared by every socket, so closing it affects all cached URLs.
     */
    private var mLifecycleRegistry = LifecycleRegistry(0L)

    fun isUrlInitialized(url: String) = mFlowHashMap.containsKey(url)

    /**
     * Request to connect to a webSocket with a url, and expect is a [LoginCodeQr] event
     *
     *@return A [Flow]
     */
    @JvmStatic
    fun connectQrSocket(url: String): Flow<LoginCodeQr>? {
        // A URL is created only once; after closeQrSocket clears the map, the next call makes a
        // new socket.
        if (!mFlowHashMap.containsKey(url)) {
            mFlowHashMap[url] = WebSocketConfig
                .createWebSocket(url, mLifecycleRegistry)
                .create(QrService::class.java).webSocketEvent.cancellable()
        }

        return mFlowHashMap[url]
    }

    /**
     * Close the WebSocket connection
     *
     */
    @JvmStatic
    fun closeQrSocket() {
            // The lifecycle is closed before the cache is cleared, so no cached flow outlives its
            // connection.
            WebSocketConfig.closeQrSocketConnection(mLifecycleRegistry)
            mFlowHashMap.clear()
            mLifecycleRegistry = LifecycleRegistry(0L)
    }
}

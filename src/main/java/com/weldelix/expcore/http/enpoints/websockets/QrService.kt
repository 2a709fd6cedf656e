package com.weldelix.expcore.http.enpoints.websockets

import com.tinder.scarlet.ws.Receive
import com.weldelix.expcore.model.websocket.LoginCodeQr
import kotlinx.coroutines.flow.Flow

/**
 * Autologin socket: each message received is parsed as a [LoginCodeQr].
 */
interface QrService {
    /**
     * Scarlet turns this getter into the stream of incoming socket messages.
     */
    @get:Receive
    val webSocketEvent: Flow<LoginCodeQr>
}

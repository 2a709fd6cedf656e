package com.weldelix.expcore.http

import android.app.Application
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The autologin socket against a local server: a message pushed by the server comes out of the
 * flow as a LoginCodeQr.
 * Run in Robolectric's sandbox, so the coroutine machinery does not load the android classes of
 * the plain class path for the tests that follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiWebSocketTest {

    private val server = MockWebServer()

    @After
    fun tearDown() {
        ApiWebSocket.closeQrSocket()
        server.shutdown()
    }

    @Test
    fun serverMessageArrivesAsLoginCodeQr() {
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Sent a few times, so a message is not lost before the flow is collected.
                Thread {
                    repeat(20) {
                        Thread.sleep(200)
                        if (!webSocket.send("""{"code":"AB12"}""")) return@Thread
                    }
                }.start()
            }
        }))

        val flow = ApiWebSocket.connectQrSocket(server.url("/qr").toString())!!
        val message = runBlocking { withTimeout(10_000) { flow.first() } }

        assertEquals("AB12", message.code)
    }
}

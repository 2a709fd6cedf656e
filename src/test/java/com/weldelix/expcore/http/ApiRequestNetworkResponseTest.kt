/*
 * Calls ApiRequestCloudPay and ApiRequestUnity against a MockWebServer that both base URLs point
 * at, and checks how each reply is sorted into NetworkResponse: a 200 body, a 400 error body, a
 * 403, a server that isn't running, and the Unity bootstrap error body. The server answers queued
 * responses in the order they were added, one per call. It is started before each test and shut
 * down after it.
 */
package com.weldelix.expcore.http

import com.melvaria.tbxcore.http.NetworkResponse
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.model.cloudPay.ClientBootstrapReq
import com.weldelix.expcore.model.unity.api.BootstrapErrorResponse
import com.weldelix.expcore.model.unity.api.BootstrapRequest
import com.weldelix.expcore.model.unity.api.BootstrapRequestAuth
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/**
 * The API request objects against a local server: each outcome of a call reaches its
 * NetworkResponse branch.
 */
class ApiRequestNetworkResponseTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and its
     * own queue.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Both bases point at the server root, so paths such as /client/bootstrap reach it
        // unchanged.
        EnvironmentManager.urlCloudPay = server.url("/").toString()
        EnvironmentManager.urlUnity = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Blocks the test thread on the suspend call; the request fields are fixed, so every call
     * sends the same body.
     */
    private fun clientBootstrap() = runBlocking {
        ApiRequestCloudPay.getClientBootstrap(ClientBootstrapReq("key", "client", "device", "AR", "noiap"))
    }

    @Test
    fun successErrorBodyAndForbiddenReachTheirBranches() {
        server.enqueue(MockResponse().setBody("""{"subscriber":{"subscription":{"active":true}}}"""))
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"errorCode":"CPAY-020"}"""))
        // The queue order fixes the results: the first call gets 200, the second 400 and the third
        // 403.
        server.enqueue(MockResponse().setResponseCode(403).setBody("""{"errorCode":"CP-037"}"""))

        val success = clientBootstrap()
        assertTrue(success.isSuccess)
        assertEquals(true, success.responseData.subscriber?.subscription?.active)
        // takeRequest returns the earliest request received, which is the success call.
        assertEquals("/client/bootstrap", server.takeRequest().path)

        val error = clientBootstrap()
        assertEquals(NetworkResponse.ResponseType.ERROR, error.type)
        assertTrue(error.error.isErrorCode("CPAY-020"))
        assertEquals(400, error.error.responseCode)

        val forbidden = clientBootstrap()
        assertTrue(forbidden.isForbidden)
        // A 403 sets isForbidden and also makes the error count as an auth-token error.
        assertTrue(forbidden.error.isAuthTokenError)
    }

    @Test
    fun unreachableServerIsNoConnection() {
        // Stopping the server before the call makes the connection fail, which must come back as
        // no connection rather than as an error response.
        server.shutdown()

        val response = clientBootstrap()

        assertTrue(response.isNoConnection)
    }

    @Test
    fun bootstrapErrorBodyIsReadAsBootstrapError() {
        server.enqueue(
            MockResponse().setResponseCode(400)
                .setBody("""{"errorCode":"UN-020","errorDetails":"Update the app","storeURL":"market://details"}""")
        )

        val response = runBlocking {
            ApiRequestUnity.postBootstrap(
                BootstrapRequest(emptyList(), BootstrapRequestAuth(null, "es", "device", null, "13.1.0"))
            )
        }

        // The cast fails the test unless the Unity bootstrap body is parsed into
        // BootstrapErrorResponse, the type that carries storeURL.
        val error = response.error as BootstrapErrorResponse
        assertTrue(error.isErrorCode("UN-020"))
        assertEquals("market://details", error.storeURL)
    }
}

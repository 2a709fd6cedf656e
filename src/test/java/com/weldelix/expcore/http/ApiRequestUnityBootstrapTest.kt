package com.weldelix.expcore.http

import com.google.gson.JsonParser
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.model.unity.api.BootstrapRequest
import com.weldelix.expcore.model.unity.api.BootstrapRequestAuth
import com.weldelix.expcore.model.unity.api.BootstrapRequestClientInfo
import android.app.Application
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The bootstrap call against a local server: the body parses into the values the splash flow
 * reads.
 * Run in Robolectric's sandbox, so the coroutine machinery does not load the android classes of
 * the plain class path for the tests that follow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ApiRequestUnityBootstrapTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        EnvironmentManager.urlUnity = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun bootstrapBodyGivesTheValuesTheSplashFlowReads() {
        server.enqueue(MockResponse().setBody(BOOTSTRAP_JSON))

        val response = runBlocking {
            ApiRequestUnity.postBootstrap(
                BootstrapRequest(
                    listOf(BootstrapRequestClientInfo("AR", "es", "sample-client", true)),
                    BootstrapRequestAuth(null, "AR", "device-1", "profile-1", "13.1.0")
                )
            )
        }

        val request = server.takeRequest()
        assertEquals("POST", request.method)
        assertEquals("/appsapi/bootstrap", request.path)
        val body = JsonParser.parseString(request.body.readUtf8()).asJsonObject
        assertEquals("sample-client", body.getAsJsonArray("clients")[0].asJsonObject["client"].asString)
        assertEquals("device-1", body.getAsJsonObject("auth")["device"].asString)

        assertTrue(response.isSuccess)
        val bootstrap = response.responseData
        assertTrue(bootstrap.clientConfig.jailbreak)
        assertTrue(bootstrap.clientConfig.parentalControl)
        assertEquals("key-1", bootstrap.clientConfig.cloudPay?.key)
        assertEquals("device-1", bootstrap.unityAuthInfo.device)
        assertEquals("JWT", bootstrap.unityAuthInfo.token?.authType)
        assertEquals("/home", bootstrap.initialData?.sections?.homeSection?.url)
        assertEquals("/movies", bootstrap.initialData?.sections?.result?.firstOrNull()?.url)
        assertEquals("Main", bootstrap.getProfileById("profile-1")?.name)
        assertEquals(listOf("sub-1"), bootstrap.userIdentity?.subscriberId)
        assertTrue(bootstrap.initialData?.cloudPassConfig?.isClientTypeIdp() == true)
    }

    private companion object {
        val BOOTSTRAP_JSON = """
            {
              "clientConfig": {
                "appId": "CAST01", "jailbreak": true, "parentalControl": true,
                "cloudPay": { "enabled": true, "key": "key-1" }
              },
              "unityAuthInfo": {
                "device": "device-1", "country": "AR", "language": "es",
                "token": { "authType": "JWT", "accessToken": "abc", "expiresIn": "2030-01-01T00:00:00.000Z" }
              },
              "userIdentity": { "subscriberId": ["sub-1"] },
              "profiles": [
                { "id": "profile-1", "clientId": "sample-client", "userId": "user-1", "name": "Main",
                  "isMain": true, "hasPIN": false, "created": "", "updated": "",
                  "props": { "email": null, "isValidEmail": false, "validationMailSent": false,
                             "isAdmin": true, "modified": false } }
              ],
              "initialData": {
                "sections": { "result": [
                  { "id": "s1", "url": "/movies", "isHome": false },
                  { "id": "s2", "url": "/home", "isHome": true }
                ] },
                "cloudPassConfig": { "clientType": "idp", "loginUrl": "https://login.example.com/?idp=IDP_CODE" },
                "contentTypes": ["MOVIE"],
                "staticComponents": {}
              }
            }
        """.trimIndent()
    }
}

package com.weldelix.service

import com.google.gson.Gson
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.bootstrap.Profile
import com.weldelix.expcore.repository.ProfileRepository
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** J28: a new push token is kept and registered for the current profile. */
@RunWith(RobolectricTestRunner::class)
class TbxFirebaseMessagingServiceTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.enqueue(MockResponse().setBody("\"ok\""))
        server.enqueue(MockResponse().setBody("""{"accessToken":"t2","authType":"JWT"}"""))
        server.start()
        EnvironmentManager.urlUnity = server.url("/").toString()
        AuthManager.unityToken = "JWT t1"
        ExpRuntimeDataManager.profilesVM.currentProfile = Gson().fromJson("""{"id":"p-main","name":"Pat"}""", Profile::class.java)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun newToken(token: String) =
        Robolectric.buildService(TbxFirebaseMessagingService::class.java).get().onNewToken(token)

    @Test
    fun newTokenIsCachedAndSentForTheCurrentProfile() {
        newToken("push-1")

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertEquals("/profiles/p-main/topic", request.path)
        assertEquals("push-1", Gson().fromJson(request.body.readUtf8(), Map::class.java)["token"])
        assertEquals("JWT t1", request.getHeader("Authorization"))
        assertEquals("push-1", PreferencesManager.getStringFromCache(PreferencesManager.CacheKey.FIREBASE_MESSAGING_TOKEN, null))
    }

    @Test
    fun profileSwitchCarriesTheReceivedPushToken() {
        newToken("push-2")
        server.takeRequest(5, TimeUnit.SECONDS)

        runBlocking { ProfileRepository.setCurrentProfile("p-main") }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertTrue(request.path!!, request.path!!.startsWith("/profiles/p-main/current"))
        assertTrue(request.path!!, request.requestUrl.toString().contains("push-2"))
    }
}

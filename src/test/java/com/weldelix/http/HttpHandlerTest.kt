/*
 * Drives HttpHandler's request methods against a MockWebServer and checks both ends: the request
 * the server recorded (method, path, authorization header) and the one Message the handler hands
 * back to the caller's Handler.Callback. setUp points EnvironmentManager.urlUnity at the server,
 * so it must run before any launch call. Each test enqueues its responses before the call, because
 * MockWebServer answers in queue order. The answer is posted to the main looper, which
 * awaitMessage keeps idling until a message arrives. The message's type is in arg1 and its body,
 * an error JSON or a wrapped answer, is a String in obj.
 */
package com.weldelix.http

import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.os.Message
import org.robolectric.RuntimeEnvironment
import com.weldelix.config.Config
import com.weldelix.expcore.managers.EnvironmentManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The legacy requests reach the Unity endpoints under the backend URL and come back as the
 * Message MainActivity.handleMessage reads.
 */
@RunWith(RobolectricTestRunner::class)
class HttpHandlerTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own server, started in
     * setUp and shut down in tearDown.
     */
    private val server = MockWebServer()

    /** A context that is also the Handler.Callback, as MainActivity is. */
    private class Receiver : ContextWrapper(RuntimeEnvironment.getApplication()), Handler.Callback {
        val messages = ArrayList<Message>()
        override fun handleMessage(msg: Message): Boolean {
            // A copy is stored because the looper recycles a dispatched Message after
            // handleMessage returns, which would clear arg1 and obj before the assertions read
            // them.
            messages.add(Message.obtain(msg))
            return true
        }
    }

    @Before
    fun setUp() {
        server.start()
        // The server's root URL is the base, so the asserted paths such as /webapi/... are taken
        // relative to it.
        EnvironmentManager.urlUnity = server.url("/").toString()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun sectionPageComesBackUnderItsType() {
        server.enqueue(MockResponse().setBody("""{"section":{"id":"s1"}}"""))
        val receiver = Receiver()

        HttpHandler.launchSection(receiver, "JWT abc", Config.TYPE_SECTION, "/home")
        val message = awaitMessage(receiver)

        val request = server.takeRequest()
        assertEquals("GET", request.method)
        // The path argument is URL-encoded into the query: "/home" becomes path=%2Fhome.
        assertEquals("/webapi/singlepageapps?path=%2Fhome", request.path)
        assertEquals("JWT abc", request.getHeader("authorization"))
        assertEquals(Config.TYPE_SECTION, message.arg1)
        assertEquals("""{"section":{"id":"s1"}}""", message.obj)
    }

    @Test
    fun failedRequestComesBackAsDefaultErrorAndAFailedCountryListAsAnEmptyOne() {
        // Two 500s are queued: the first answers the content-details request, the second the
        // country-list request made later by getCDLogin.
        server.enqueue(MockResponse().setResponseCode(500).setBody("boom"))
        server.enqueue(MockResponse().setResponseCode(500).setBody("boom"))
        val receiver = Receiver()

        HttpHandler.launchFicha(receiver, "JWT abc", Config.TYPE_FICHA, "c1")
        val message = awaitMessage(receiver)

        assertEquals("/webapi/contentdetails/c1", server.takeRequest().path)
        assertEquals(Config.TYPE_ERROR_DEFAULT, message.arg1)
        // The error JSON carries the HTTP status as a string, so a 500 answer gives errorCode
        // "500".
        assertEquals("500", JSONObject(message.obj as String).getString("errorCode"))

        // its reader (LoginTveViewModel) takes every answer for the list
        val countries = Receiver()
        // One Receiver serves as both the context and the callback.
        HttpHandler.getCDLogin(countries, countries)
        assertEquals("[]", awaitMessage(countries).obj)
        assertEquals("/auth/idps", server.takeRequest().path)
    }

    @Test
    fun avatarsAnswerCarriesTheTagItWasAskedWith() {
        server.enqueue(MockResponse().setBody("""[{"id":"a1","src":"http://img/a1.png"}]"""))
        val receiver = Receiver()

        // The avatars answer is wrapped: obj is a JSON object whose params.tag repeats the tag
        // passed here and whose body holds the raw array as a string.
        HttpHandler.getAvatars(receiver, "JWT abc", Config.TYPE_STORE_AVATAR, Config.TAG_DIALOG_SELECT_PROFILE)
        val wrapped = JSONObject(awaitMessage(receiver).obj as String)

        assertEquals("/profiles/avatars", server.takeRequest().path)
        assertEquals(Config.TAG_DIALOG_SELECT_PROFILE, wrapped.getJSONObject("params").getString("tag"))
        assertEquals("a1", org.json.JSONArray(wrapped.getString("body")).getJSONObject(0).getString("id"))
    }

    private fun awaitMessage(receiver: Receiver): Message {
        // Polls every 20 ms for up to 10 s, idling the main looper each time so posted messages
        // get dispatched; single() fails if no message arrived or more than one did.
        val end = System.currentTimeMillis() + 10_000
        while (receiver.messages.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return receiver.messages.single()
    }
}

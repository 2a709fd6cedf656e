/*
 * Fetches the app's texts from the stub backend's languages CDN through
 * CdnRepository.populateLanguages and reads them back with LocalizationManager. One backend serves
 * the whole class, and every test first points the app's URLs at it and waits for the database.
 * The language comes from the bootstrap, or from the default locale when the bootstrap has none,
 * and the locale is restored after each test.
 */
package com.weldelix.expcore.repository

import com.google.gson.Gson
import com.weldelix.expcore.managers.DataBaseManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.melvaria.tbxcore.model.UnityEnv
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.Backend
import java.util.Locale

/** The app's texts come from the languages CDN in the language the session calls for. */
@RunWith(RobolectricTestRunner::class)
class CdnRepositoryTest {

    /**
     * The backend is started once before the first test and stopped after the last.
     */
    companion object {
        private val backend = Backend()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            backend.pointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    /** The URL settings are read once per test JVM; point them at this class's server. */
    @Before
    fun pointUrlsAtBackend() = backend.pointAppAtIt()

    /**
     * Captured when the instance is built, before a test changes the default locale, so
     * restoreLocale can put it back.
     */
    private val locale = Locale.getDefault()

    /**
     * Polls every 50 ms for up to 10 s and then goes on anyway, without failing.
     */
    @Before
    fun waitForDatabase() {
        val end = System.currentTimeMillis() + 10_000
        while (!DataBaseManager.isReady && System.currentTimeMillis() < end) Thread.sleep(50)
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /**
     * Fails the test unless populateLanguages reports success.
     */
    private fun populate() = assertTrue(runBlocking { CdnRepository.populateLanguages() }.isSuccess)

    @Test
    fun textsOfTheBootstrapLanguageAreFetchedAndServed() {
        // A real bootstrap from the stub supplies the session language; its texts are expected in
        // Spanish.
        ExpRuntimeDataManager.bootstrap = runBlocking { UnityAppsApiRepository.getBootstrap(null, null, null) }.responseData

        populate()

        assertEquals("Inicio", LocalizationManager.getLocale("home"))
    }

    @Test
    fun secondLoadWithinTheCacheTimeIsServedFromTheDatabase() {
        ExpRuntimeDataManager.bootstrap = runBlocking { UnityAppsApiRepository.getBootstrap(null, null, null) }.responseData
        populate()
        // a second fetch would now fail: the CDN address leads to a closed local port
        UnityEnv.baseUrlOverride = MockWebServer().run { start(); url("/").toString().also { shutdown() } }
        try {
            // on the main thread, as the splash's view model runs it
            populate()
        } finally {
            // The override is reset in finally, so a failed load can't leave the CDN address
            // pointing at the closed port for later tests.
            UnityEnv.baseUrlOverride = null
        }

        assertEquals("Inicio", LocalizationManager.getLocale("home"))
    }

    @Test
    fun withoutASessionLanguageTheDeviceOneIsUsedIfSpanishOrPortugueseElseSpanish() {
        // The bootstrap has a country but no language, so the device locale decides.
        ExpRuntimeDataManager.bootstrap = Gson().fromJson("""{"unityAuthInfo":{"country":"BR"}}""", Bootstrap::class.java)

        Locale.setDefault(Locale("pt", "BR"))
        populate()
        assertEquals("Início", LocalizationManager.getLocale("home"))

        // An English device falls back to the Spanish text.
        Locale.setDefault(Locale.ENGLISH)
        populate()
        assertEquals("Inicio", LocalizationManager.getLocale("home"))
    }
}

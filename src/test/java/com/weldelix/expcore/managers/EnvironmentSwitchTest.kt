package com.weldelix.expcore.managers

import org.robolectric.RuntimeEnvironment
import com.weldelix.expcore.repository.UnityAppsApiRepository
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.Backend

/** Switching the environment changes the clients the app starts its session with. */
@RunWith(RobolectricTestRunner::class)
class EnvironmentSwitchTest {

    companion object {
        /**
         * One backend serves the whole class. It starts before the first test and stops after the
         * last.
         */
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
    fun pointUrlsAtBackend() {
        backend.pointAppAtIt()
    }

    /**
     * Bootstraps a session against the backend and returns the client it was given, or null if the
     * bootstrap fails.
     */
    private fun sessionClient() = runBlocking { UnityAppsApiRepository.getBootstrap(null, null, null) }.responseData?.unityAuthInfo?.client

    @Test
    fun switchedEnvironmentStartsWithItsOwnClientsOnTheSameHost() {
        assertEquals("sample-client", sessionClient())
        // The host is kept so the switch can be shown to change the clients and not the URL.
        val host = EnvironmentManager.urlUnity

        EnvironmentManager.changeCurrentEnv(EnvironmentManager.Type.CERT)

        assertEquals("sample-client-cert", sessionClient())
        assertEquals(host, EnvironmentManager.urlUnity)
        // The choice is saved as the enum's ordinal.
        assertEquals(EnvironmentManager.Type.CERT.ordinal, EnvironmentManager.getCurrentEnv())

        // outside debug builds the saved choice does not outlive a restart
        EnvironmentManager.initialize(RuntimeEnvironment.getApplication())
        assertEquals(EnvironmentManager.Type.PROD, EnvironmentManager.currentEnvType)
    }
}

/*
 * Loads the shipped clients into EnvironmentManager once, then checks what it serves for the
 * current environment. The check covers the environment type, the list of Unity clients in file
 * order, the lookup by country, client validation and the raw JSON array.
 */
package com.weldelix.expcore.managers

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * EnvironmentManager reads the shipped assets/clients.json and serves the clients of the
 * environment the build type picks (release: PROD).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnvironmentManagerTest {

    @Test
    fun shippedClientsOfTheCurrentEnvironmentAreServed() {
        val context = RuntimeEnvironment.getApplication()
        PreferencesManager.initialize(context)

        EnvironmentManager.initialize(context)

        assertEquals(EnvironmentManager.Type.PROD, EnvironmentManager.currentEnvType)
        assertEquals(listOf("sample-client", "sample-client-br"), EnvironmentManager.getUnityClients()?.map { it.client })
        // The country is looked up with a lower-case code; the Brazilian client is expected to
        // carry pt.
        assertEquals("pt", EnvironmentManager.getUnityClientByCountry("br")?.language)
        assertTrue(EnvironmentManager.isValidClient("sample-client"))
        // A client that isn't in the current environment's list is not valid.
        assertFalse(EnvironmentManager.isValidClient("sample-client-dev"))
        assertEquals("sample-client", EnvironmentManager.getUnityClientsJson()?.asJsonArray?.get(0)?.asJsonObject?.get("client")?.asString)
    }
}

/*
 * Checks the state that the App's process start leaves behind, with no activity launched. That
 * state is an open database holding a session row, the language and environment settings, the
 * configured exception reporter and no current profile.
 */
package com.weldelix

import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.weldelix.expcore.managers.ConfigurationManager
import com.weldelix.expcore.managers.DataBaseManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.util.ExceptionAndLogReporterImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The process start leaves what the first screen relies on in place. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startOpensTheDatabaseAndSetsUpEnvironmentSettingsAndReporting() {
        // the default session row is written in the background after the first open
        val end = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s. The loop ends either way, so the separate assertions
        // below show which condition failed.
        while (!(DataBaseManager.isReady && runBlocking { DataBaseManager.getSessionData() } != null) && System.currentTimeMillis() < end) Thread.sleep(50)

        assertTrue(DataBaseManager.isReady)
        assertTrue(runBlocking { DataBaseManager.getSessionData() } != null)
        assertEquals("AppHistory", ConfigurationManager.languageVariantId)
        assertEquals("android", ConfigurationManager.languageDeviceType)
        assertEquals(EnvironmentManager.Type.PROD, EnvironmentManager.currentEnvType)
        // A null client list or an empty one makes the chain yield null, so the check fails.
        assertEquals("sample-client", EnvironmentManager.getUnityClients()?.firstOrNull()?.client)
        assertTrue(ExceptionAndLogReporter.reporter is ExceptionAndLogReporterImpl)
        // Right after start, the profile view model holds no current profile.
        assertNull(ExpRuntimeDataManager.profilesVM.currentProfile)
    }
}

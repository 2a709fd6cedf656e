/*
 * Waits until the app's start has opened the database with a session row. Then it stores Spanish
 * texts through LocalizationManager and reads them back from memory, from the session row and
 * through the expiry checks. Joda's clock is then moved past the five-minute lifetime.
 */
package com.weldelix.expcore.managers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's start opens "tbx_db"; localization values stored through LocalizationManager are read
 * back from the database until their five minutes run out.
 */
@RunWith(RobolectricTestRunner::class)
class LocalizationCacheTest {

    @After
    fun resetClock() {
        // The clock offset set below is process-wide, so system time is restored before other
        // tests run.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /**
     * Polls every 50 ms for up to 10 s. It fails with a message if the database isn't ready with a
     * session row by then.
     */
    private fun waitForSessionRow() = runBlocking {
        val deadline = System.currentTimeMillis() + 10_000
        while (!(DataBaseManager.isReady && DataBaseManager.getSessionData() != null)) {
            assertTrue("database not opened by the app's start", System.currentTimeMillis() < deadline)
            Thread.sleep(50)
        }
    }

    @Test
    fun storedLocalizationIsReadBackUntilItExpires() = runBlocking(Dispatchers.IO) {
        waitForSessionRow()

        LocalizationManager.updateLocalizationData("es", hashMapOf("welcome" to "Bienvenido"))
        assertEquals("Bienvenido", LocalizationManager.getLocale("welcome"))
        assertEquals("es", DataBaseManager.getSessionData()?.localization?.lang)

        assertTrue(LocalizationManager.loadFromDbIfExist("es"))
        assertFalse(LocalizationManager.isExpired("es"))
        // A language that was never stored counts as expired.
        assertTrue(LocalizationManager.isExpired("en"))

        // Six minutes ahead is past the five-minute lifetime, so the row stored just before is
        // expired and can no longer be loaded.
        DateTimeUtils.setCurrentMillisOffset(6 * 60 * 1000L)
        assertTrue(LocalizationManager.isExpired("es"))
        assertFalse(LocalizationManager.loadFromDbIfExist("es"))
    }
}

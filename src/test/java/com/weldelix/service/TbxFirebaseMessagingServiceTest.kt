package com.weldelix.service

import com.weldelix.JobTest
import com.weldelix.expcore.managers.PreferencesManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A push token Firebase hands over reaches the backend under its own name: with the profile
 * the app makes current at start, and as the current profile's topic when it changes later.
 */
@RunWith(RobolectricTestRunner::class)
class TbxFirebaseMessagingServiceTest : JobTest() {

    /**
     * The service is created through Robolectric so that onNewToken runs on a real instance.
     */
    private fun newToken(token: String) = Robolectric.buildService(TbxFirebaseMessagingService::class.java).create().get().onNewToken(token)

    @Test
    fun pushTokenReachesTheBackendForTheCurrentProfile() {
        // The token arrives before sign-in and start, so it has to be kept until a profile is
        // current.
        newToken("push-1")
        signedIn("viewer@example.com")
        PreferencesManager.setCachedProfile("p-main")
        startApp()
        assertTrue(backend.pushTokens.toString(), waitFor { backend.pushTokens["p-main"] == "push-1" })

        // A token arriving after start replaces the one stored for the same profile.
        newToken("push-2")
        assertTrue(backend.pushTokens.toString(), waitFor { backend.pushTokens["p-main"] == "push-2" })
    }
}

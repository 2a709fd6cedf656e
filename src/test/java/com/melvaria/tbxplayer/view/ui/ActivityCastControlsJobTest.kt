package com.melvaria.tbxplayer.view.ui

import com.google.android.gms.cast.framework.ModuleUnavailableException
import com.weldelix.PlayerJobTest
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The cast controls, opened as the cast notification opens them, start the Cast framework
 * with the app's manifest values and cast options. The framework then loads its module from Google
 * Play services, which this host does not have: that is as far as cast gets here.
 */
@RunWith(RobolectricTestRunner::class)
class ActivityCastControlsJobTest : PlayerJobTest() {

    @Test
    fun castControlsGetAsFarAsTheCastFrameworkModule() {
        startApp()

        // Setup throws, and runCatching keeps the exception so its cause can be checked.
        val failure = runCatching { Robolectric.buildActivity(ActivityCastControls::class.java).setup() }.exceptionOrNull()

        // The exception text is the assert message. No exception at all also fails the test.
        assertTrue(failure.toString(), failure?.cause is ModuleUnavailableException)
    }
}

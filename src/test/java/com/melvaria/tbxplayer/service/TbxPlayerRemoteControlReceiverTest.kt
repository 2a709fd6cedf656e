package com.melvaria.tbxplayer.service

import android.app.Application
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.view.KeyEvent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J26: headset and media buttons reach the player service as its play/pause/stop commands. */
@RunWith(RobolectricTestRunner::class)
class TbxPlayerRemoteControlReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun button(keyCode: Int) = Intent(Intent.ACTION_MEDIA_BUTTON)
        .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

    private fun nextServiceAction(): String? = shadowOf(app).nextStartedService?.action

    @Test
    fun mediaButtonSentToTheAppReachesThePlayerService() {
        // the receiver the app registers at start-up
        app.sendBroadcast(button(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("playPauseAction", nextServiceAction())
    }

    @Test
    fun eachKeyMapsToItsCommandAndOthersAreIgnored() {
        val receiver = TbxPlayerRemoteControlReceiver()
        val expected = listOf(
            KeyEvent.KEYCODE_HEADSETHOOK to "playPauseAction",
            KeyEvent.KEYCODE_MEDIA_PLAY to "playAction",
            KeyEvent.KEYCODE_MEDIA_PAUSE to "pauseAction",
            KeyEvent.KEYCODE_MEDIA_STOP to "stopAction",
        )
        for ((key, action) in expected) {
            receiver.onReceive(app, button(key))
            assertEquals(action, nextServiceAction())
        }

        receiver.onReceive(app, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertEquals("pauseAction", nextServiceAction())

        receiver.onReceive(app, button(KeyEvent.KEYCODE_MEDIA_NEXT))
        assertNull(nextServiceAction())
    }
}

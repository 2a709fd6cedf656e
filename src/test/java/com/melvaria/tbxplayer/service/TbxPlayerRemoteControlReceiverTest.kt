/*
 * Tests that media-button broadcasts become player service commands. One test goes end to end on a
 * playing item. The other calls the receiver's onReceive directly for each mapped key, for the
 * noisy-audio intent and for an unmapped key.
 */
package com.melvaria.tbxplayer.service

import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import com.weldelix.PlayerJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Headset and media buttons reach the player service as its play/pause/stop commands. */
@RunWith(RobolectricTestRunner::class)
class TbxPlayerRemoteControlReceiverTest : PlayerJobTest() {

    private fun button(keyCode: Int) = Intent(Intent.ACTION_MEDIA_BUTTON)
        .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

    @Test
    fun oneHeadsetPressPausesThePlaybackOnce() {
        startApp()
        openPlayer(tapWatch("m1")!!)
        assertTrue(waitForPlayer { exoPlayer?.isPlaying == true })
        // Drops the commands from startup, so the exact list check below proves one press yields
        // exactly one command.
        commands.clear()

        app.sendBroadcast(button(KeyEvent.KEYCODE_HEADSETHOOK))

        assertTrue(waitForPlayer { commands.isNotEmpty() })
        assertEquals(listOf("playPauseAction"), commands)
        // playWhenReady going false shows the toggle actually reached the player.
        assertFalse(exoPlayer!!.playWhenReady)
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
            // nextStartedService takes the oldest pending service start, so each step checks the
            // intent caused by that key alone.
            assertEquals(action, shadowOf(app).nextStartedService?.action)
        }

        // The audio-becoming-noisy broadcast, as when headphones are unplugged, also maps to
        // pause.
        receiver.onReceive(app, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        assertEquals("pauseAction", shadowOf(app).nextStartedService?.action)

        receiver.onReceive(app, button(KeyEvent.KEYCODE_MEDIA_NEXT))
        // null means the receiver started no service for the unmapped next-track key.
        assertNull(shadowOf(app).nextStartedService)
    }
}

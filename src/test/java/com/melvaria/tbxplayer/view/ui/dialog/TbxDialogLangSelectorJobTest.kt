/*
 * Plays an item with two audio renditions and opens the language dialog from the player's button.
 * It checks the rows listed and that picking English both selects the English audio track and
 * makes the player fetch the English playlist.
 */
package com.melvaria.tbxplayer.view.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.RadioButton
import androidx.core.view.allViews
import com.google.android.exoplayer2.C
import com.melvaria.tbxplayer.R
import com.weldelix.PlayerJobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The language button lists the stream's audio and subtitle renditions; a pick switches the audio. */
@RunWith(RobolectricTestRunner::class)
class TbxDialogLangSelectorJobTest : PlayerJobTest() {

    /**
     * Language of the first audio group ExoPlayer currently has selected, or null while there are
     * no tracks.
     */
    private fun playingAudioLanguage(): String? = exoPlayer?.currentTracks?.groups
        ?.firstOrNull { it.type == C.TRACK_TYPE_AUDIO && it.isSelected }?.getTrackFormat(0)?.language

    @Test
    fun renditionsAreListedAndAPickSwitchesTheAudio() {
        startApp()
        val player = openPlayer(tapWatch("m1")!!)
        val languageButton = player.findViewById<View>(R.id.language)
        assertTrue(waitForPlayer { exoPlayer?.isPlaying == true && languageButton.visibility == View.VISIBLE })
        assertEquals("es", playingAudioLanguage())

        languageButton.performClick()
        // Runs the pending main-thread work so the dialog fragment is added before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = player.supportFragmentManager.findFragmentByTag("TbxDialogLangSelector") as TbxDialogLangSelector
        val rows = dialog.requireView().allViews.filterIsInstance<RadioButton>().toList()
        // the audio page, then the subtitles page (none, or the one rendition)
        assertEquals(listOf("Español", "English", player.getString(R.string.exo_track_selection_none), "Español"), rows.map { it.text.toString() })

        // rows[1] is the English audio row, in the order asserted above.
        rows[1].performClick()
        dialog.requireView().findViewById<View>(R.id.dialogLangSelectorOkButton).performClick()

        assertTrue(waitForPlayer { playingAudioLanguage() == "en" })
        // The request log proves the new rendition was actually fetched, not only marked as
        // selected.
        assertTrue(backend.requests.contains("GET /media/m1/audio-en.m3u8"))
    }
}

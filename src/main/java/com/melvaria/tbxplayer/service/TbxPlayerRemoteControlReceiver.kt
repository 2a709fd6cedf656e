/*
 * Turns system broadcasts into playback commands for this app's service. Audio-becoming-noisy
 * broadcasts and media-button key events each become an Intent with a fixed action string, limited
 * to this app's package, and are passed to startService. Only key-down events are acted on, and
 * keys other than the five matched codes are ignored.
 */
package com.melvaria.tbxplayer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Parcelable
import android.view.KeyEvent

import com.melvaria.tbxcore.util.ExceptionAndLogReporter

/**
 *  Receiver that intercepts media player events, which can come from headset/bluetooth buttons.
 */
class TbxPlayerRemoteControlReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            // Becoming noisy, such as when headphones are unplugged, sends the same pause action
            // as the pause key.
            context.startService(Intent("pauseAction").setPackage(context.packageName))
        } else if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
            // The cast requires the extra to be a non-null KeyEvent.
            val event = intent.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
            // One button press delivers both ACTION_DOWN and ACTION_UP. Returning on anything but
            // down stops a single press from sending its command twice.
            if (event.action != KeyEvent.ACTION_DOWN) return
            when (event.keyCode) {
                // The headset hook and the play/pause key both map to the single toggle action.
                KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    ExceptionAndLogReporter.logD("Detected play/pause event")
                    context.startService(Intent("playPauseAction").setPackage(context.packageName))
                }
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    ExceptionAndLogReporter.logD("Detected play event")
                    context.startService(Intent("playAction").setPackage(context.packageName))
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    // This shares the pause action used for the becoming-noisy case above.
                    context.startService(Intent("pauseAction").setPackage(context.packageName))
                }
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    ExceptionAndLogReporter.logD("Detected stop event")
                    context.startService(Intent("stopAction").setPackage(context.packageName))
                }
            }
        }
    }
}

/*
 * Keeps one audio focus request for media playback. initialize must run first to obtain the
 * AudioManager. prepareToPlay requests focus and remembers the request only when it is granted.
 * informPlayerStopped abandons that remembered request, so the next prepareToPlay asks again.
 */
package com.melvaria.tbxplayer.util

import android.content.Context
import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

/**
 * Holds the audio focus of the player: requested before playback starts and given back when the
 * player stops.
 */
object TbxPlayerAudioFocusManager {

    private var _audioManager: AudioManager? = null
    private var _focusRequest: AudioFocusRequestCompat? = null

    fun initialize(context: Context) {
        _audioManager = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    fun prepareToPlay() {
        // Before initialize has run, this method and informPlayerStopped return without doing
        // anything.
        val audioManager = _audioManager ?: return
        // While a granted request is held, repeated calls return at once, so focus is requested
        // once per playback.
        if (_focusRequest != null) return
        val request = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributesCompat.Builder()
                    .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                    .setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setOnAudioFocusChangeListener { }
            .build()
        if (AudioManagerCompat.requestAudioFocus(audioManager, request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            _focusRequest = request
        }
    }

    fun informPlayerStopped() {
        val audioManager = _audioManager ?: return
        // Nothing is abandoned when no request was granted.
        _focusRequest?.let { AudioManagerCompat.abandonAudioFocusRequest(audioManager, it) }
        _focusRequest = null
    }
}

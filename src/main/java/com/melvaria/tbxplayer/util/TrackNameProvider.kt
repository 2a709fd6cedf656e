package com.melvaria.tbxplayer.util

import android.content.res.Resources
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import java.util.Locale

/**
 * Names a track for the language selector: the display name of its language, or the player's
 * default description when the track declares no language.
 */
class TrackNameProvider(resources: Resources) {

    private val _defaultProvider = DefaultTrackNameProvider(resources)

    fun getTrackName(format: Format): String {
        val language = format.language
        // "und" is the ISO 639 code for an undetermined language, treated like no language.
        if (language.isNullOrBlank() || language == "und") return _defaultProvider.getTrackName(format)
        val locale = Locale.forLanguageTag(language)
        val name = locale.getDisplayName(locale)
        // Falls back to the raw tag when the locale has no display name. Otherwise the first
        // letter is capitalized by the language's own rules, so "español" becomes "Español".
        return if (name.isBlank()) language
        else name.substring(0, 1).uppercase(locale) + name.substring(1)
    }
}

/*
 * Collects static helpers for a player built on ExoPlayer. It saves default audio and subtitle
 * languages in private shared preferences and decides whether a language dialog has anything to
 * offer. It turns entitlement subtitle data into subtitle configurations or merged media sources,
 * and rebuilds track selector parameters from fixed selections. It also routes the result of an
 * entitlement request to exactly one callback, runs root checks that a mutable flag can switch
 * off, formats playback times into a reused StringBuilder and prepares a next-episode image
 * loader. The only shared state is the preference file and allowRootedDevices.
 */
package com.melvaria.tbxplayer.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.widget.ImageView
import com.google.android.exoplayer2.C.SELECTION_FLAG_DEFAULT
import com.google.android.exoplayer2.C.TIME_UNSET
import com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.google.android.exoplayer2.C.TRACK_TYPE_TEXT
import com.google.android.exoplayer2.C.TRACK_TYPE_UNKNOWN
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.SingleSampleMediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.Parameters.Builder as ParametersBuilder
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride
import com.google.android.exoplayer2.trackselection.FixedTrackSelection
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.MimeTypes.getAudioMediaMimeType
import com.google.android.exoplayer2.util.MimeTypes.getTextMediaMimeType
import com.google.android.exoplayer2.util.MimeTypes.getTrackType
import com.google.android.exoplayer2.util.MimeTypes.getVideoMediaMimeType
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.melvaria.tbxcore.model.AudioSubtitleTrack.Type
import com.melvaria.tbxcore.model.Image.RatioType
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxcore.model.contenturl.Entitlement
import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest
import com.melvaria.tbxcore.repository.UnityPlayerRepository
import com.melvaria.tbxcore.repository.UnityPlayerRepository.GetEntitlementResponse
import com.melvaria.tbxcore.util.UnityImageUtils.PicassoLoadOnUnityImageBuilder
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

object TbxPlayerUtils {

    private const val SHARED_PREF_NAME = "default_lang_preferences"
    private const val SHARED_PREF_AUDIO_LANG = "default_audio_lang"
    private const val SHARED_PREF_SUBTITLES_LANG = "default_subtitles_lang"
    private const val DEFAULT_LANG_CODE = "es"

    /**
     * Maps a few uppercase and three-letter codes onto two-letter lowercase ones. Any other value,
     * including null and codes that are already normalized such as "en", passes through unchanged.
     * It runs only when saving, so stored values are normalized and are read back exactly as
     * stored.
     */
    private fun normalizeLanguage(l: String?): String? {
        return when (l) {
            "EN", "eng" -> "en"
            "ES", "spa" -> "es"
            "PT", "por" -> "pt"
            else -> l
        }
    }

    @JvmStatic
    private fun getSharedPrefStringValue(context: Context, key: String): String? {
        return context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
            .getString(key, null)
    }

    @JvmStatic
    private fun putSharedPrefStringValue(context: Context, key: String, value: String?) {
        // A null value removes the key instead of storing null, so the matching getter falls back
        // to its default afterwards. apply() writes asynchronously.
        if (value == null) {
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)?.edit()
                ?.remove(key)?.apply()
        } else {
            context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)?.edit()
                ?.putString(key, normalizeLanguage(value))?.apply()
        }
    }

    @JvmStatic
    fun getDefaultAudioLang(context: Context): String = run {
        // Falls back to DEFAULT_LANG_CODE when no audio language was saved or it was cleared with
        // null, so callers always get a non-null code.
        getSharedPrefStringValue(context, SHARED_PREF_AUDIO_LANG) ?: DEFAULT_LANG_CODE
    }

    @JvmStatic
    fun setDefaultAudioLang(context: Context, value: String?) {
        putSharedPrefStringValue(context, SHARED_PREF_AUDIO_LANG, value)
    }

    @JvmStatic
    fun getDefaultSubtitleLang(context: Context): String? = run {
        // Unlike the audio getter there is no fallback here: null means no subtitle language is
        // saved.
        getSharedPrefStringValue(context, SHARED_PREF_SUBTITLES_LANG)
    }

    @JvmStatic
    fun setDefaultSubtitleLang(context: Context, value: String?) {
        putSharedPrefStringValue(context, SHARED_PREF_SUBTITLES_LANG, value)
    }

    @JvmStatic
    fun canShowLangSelectDialog(mappedTrackInfo: MappingTrackSelector.MappedTrackInfo): Boolean {
        // Returns true as soon as one renderer passes isTrackRenderHaveTracksToShow. With zero
        // renderers, or none passing, it returns false.
        val rendererCount = mappedTrackInfo.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            if (isTrackRenderHaveTracksToShow(mappedTrackInfo, rendererIndex)) return true
        }
        return false
    }

    /**
     * Returns true if specific track renderer type have tracks to show in the dialog select
     */
    @JvmStatic
    fun isTrackRenderHaveTracksToShow(
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo,
        rendererIndex: Int
    ): Boolean {
        val trackType = mappedTrackInfo.getRendererType(rendererIndex)
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        // Only audio and text renderers qualify. Audio needs at least two groups, because a single
        // group gives nothing to choose. Text needs at least one format with a language. For
        // example, one audio group returns false, while two subtitle groups where only one is
        // tagged "en" returns true.
        return if (isLangSupportedTrackType(trackType)) {
            if (trackGroups.length == 0) {
                false
            } else if (trackType == TRACK_TYPE_AUDIO && trackGroups.length <= 1) {
                false
            } else if (trackType == TRACK_TYPE_TEXT && !hasTrackLang(trackGroups)) {
                false
            } else {
                true
            }
        } else false
    }

    /**
     * Every other renderer type, such as video, makes the caller return false.
     */
    @JvmStatic
    private fun isLangSupportedTrackType(trackType: Int): Boolean =
        trackType in arrayOf(TRACK_TYPE_TEXT, TRACK_TYPE_AUDIO)

    @JvmStatic
    private fun hasTrackLang(trackGroupArray: TrackGroupArray): Boolean {
        // Scans every format of every group and stops at the first non-null language, so one
        // tagged track is enough.
        for (groupIndex in 0 until trackGroupArray.length) {
            val trackGroup = trackGroupArray[groupIndex]
            for (i in 0 until trackGroup.length) {
                if (trackGroup.getFormat(i).language != null) return true
            }
        }
        return false
    }

    /**
     * A null subtitleList yields an empty list. Otherwise each entry becomes one configuration, in
     * the same order, carrying its URI, its content type as a string and its language code.
     */
    @JvmStatic
    fun getMediaItemSubtitleList(entitlement: Entitlement): ArrayList<MediaItem.SubtitleConfiguration> =
        (entitlement.subtitleList ?: ArrayList()).let { tracksList ->
            val subtitleTrackList =
                ArrayList<MediaItem.SubtitleConfiguration>()
            for (track in tracksList) {
                subtitleTrackList.add(
                    MediaItem.SubtitleConfiguration.Builder(
                        Uri.parse(track.uri)
                    )
                        .setMimeType(track.contentType.toString())
                        .setLanguage(track.langShortCode)
                        .build()
                )
            }
            subtitleTrackList
        }

    @JvmStatic
    private fun getMediaItemSubtitleMimeType(mimeSource: Type?): String =
        when (mimeSource) {
            Type.VTT -> MimeTypes.TEXT_VTT
            else -> MimeTypes.TEXT_VTT
        }

    @JvmStatic
    fun getMediaSourceWithExtraTracks(
        entitlement: Entitlement,
        mediaSource: MediaSource,
        mediaDataSourceFactory: DataSource.Factory
    ): MediaSource {
        var mediaSourceCopy = mediaSource
        // The source comes back unchanged when hasTextTracks is false or null, or when no entry in
        // tracksList is VTT.
        if (entitlement.hasTextTracks == true) {
            entitlement.tracksList
                ?.forEach { track ->
                    if (track.contentType == Type.VTT) {
                        // Each subtitle becomes a single-sample source loaded through the given
                        // factory, and TIME_UNSET leaves its duration unknown.
                        val textMediaSource = SingleSampleMediaSource.Factory(mediaDataSourceFactory)
                            .createMediaSource(
                                MediaItem.SubtitleConfiguration.Builder(
                                    Uri.parse(track.uri)
                                )
                                    .setMimeType(getMediaItemSubtitleMimeType(track.contentType))
                                    .setLanguage(track.langShortCode)
                                    .build(),
                                TIME_UNSET
                            )

                        // Each VTT track wraps the source built so far. Two tracks therefore give
                        // MergingMediaSource(MergingMediaSource(main, first), second), and the
                        // main source stays the innermost first child.
                        mediaSourceCopy = MergingMediaSource(mediaSourceCopy, textMediaSource)
                    }
                }
        }
        return mediaSourceCopy
    }

    @JvmStatic
    private fun inferPrimaryTrackType(format: Format): Int {
        val trackType = getTrackType(format.sampleMimeType)
        return if (trackType != TRACK_TYPE_UNKNOWN) {
            trackType
        } else if (getVideoMediaMimeType(format.codecs) != null) {
            TRACK_TYPE_VIDEO
        } else if (getAudioMediaMimeType(format.codecs) != null) {
            TRACK_TYPE_AUDIO
        } else if (getTextMediaMimeType(format.codecs) != null) {
            TRACK_TYPE_TEXT
        } else if (format.width == Format.NO_VALUE && format.height == Format.NO_VALUE) {
            if (format.channelCount != Format.NO_VALUE || format.sampleRate != Format.NO_VALUE) TRACK_TYPE_AUDIO else Format.NO_VALUE
        } else {
            TRACK_TYPE_VIDEO
        }
    }

    @JvmStatic
    private fun isAudioTrack(format: Format): Boolean {
        return inferPrimaryTrackType(format) == TRACK_TYPE_AUDIO
    }

    @JvmStatic
    private fun isSubtitleTrack(format: Format): Boolean {
        return inferPrimaryTrackType(format) == TRACK_TYPE_TEXT
    }

    /**
     * Builds selector parameters that keep the fixed audio/subtitle selections of the given array;
     * subtitles are disabled when no subtitle track has been selected.
     */
    @JvmStatic
    fun getTrackSelectorOverrideParams(
        trackSelector: DefaultTrackSelector,
        trackSelectionArray: TrackSelectionArray
    ): ParametersBuilder {
        // Starts from the selector's current parameters so unrelated settings are kept. When there
        // is no mapped track info yet, the builder comes back unchanged.
        val parametersBuilder: ParametersBuilder = trackSelector.buildUponParameters()
        val currentMappedTrackInfo: MappingTrackSelector.MappedTrackInfo? =
            trackSelector.currentMappedTrackInfo
        if (currentMappedTrackInfo != null) {
            var audioRenderIndex: Int? = null
            var subtitleRenderIndex: Int? = null
            // If several renderers share a type, the last one wins, because later indices
            // overwrite earlier ones.
            for (i in 0 until currentMappedTrackInfo.rendererCount) {
                if (currentMappedTrackInfo.getRendererType(i) == TRACK_TYPE_AUDIO) {
                    audioRenderIndex = i
                } else if (currentMappedTrackInfo.getRendererType(i) == TRACK_TYPE_TEXT) {
                    subtitleRenderIndex = i
                }
            }
            var trackSubtitleSelected = false
            for (trackSelection in trackSelectionArray.all) {
                // Only FixedTrackSelection entries are handled; every other kind of selection is
                // skipped.
                if (trackSelection is FixedTrackSelection) {
                    var groupIndex: Int? = null
                    // Audio is tested first, so a format inferred as audio is never counted as a
                    // subtitle.
                    if (audioRenderIndex != null && isAudioTrack(trackSelection.selectedFormat)) {
                        groupIndex = audioRenderIndex
                    } else if (subtitleRenderIndex != null && isSubtitleTrack(
                            trackSelection.selectedFormat
                        )
                    ) {
                        groupIndex = subtitleRenderIndex
                        trackSubtitleSelected = true
                    }
                    if (groupIndex != null) {
                        // Overrides for the renderer are cleared before the new one is set. If the
                        // group is not found in that renderer, it ends up with no override at all.
                        parametersBuilder.clearSelectionOverrides(groupIndex)
                        val groupIndexSelected: Int? = getTrackGroupIndex(
                            trackSelection.trackGroup,
                            groupIndex,
                            currentMappedTrackInfo
                        )
                        if (groupIndexSelected != null) {
                            // The override pins the group index found among the renderer's current
                            // groups plus the track index the fixed selection had chosen, for
                            // example group 1, track 0.
                            parametersBuilder.setSelectionOverride(
                                groupIndex,
                                currentMappedTrackInfo.getTrackGroups(groupIndex),
                                SelectionOverride(groupIndexSelected, trackSelection.selectedIndex)
                            )
                        }
                    }
                    // Runs after each fixed selection. Until a subtitle selection has been seen,
                    // it clears text overrides and disables text tracks flagged as default. Once
                    // trackSubtitleSelected is true, later iterations skip this step.
                    if (subtitleRenderIndex != null && !trackSubtitleSelected) {
                        parametersBuilder.clearSelectionOverrides(subtitleRenderIndex)
                        parametersBuilder.setDisabledTextTrackSelectionFlags(
                            SELECTION_FLAG_DEFAULT
                        )
                    }
                }
            }
        }
        return parametersBuilder
    }

    @JvmStatic
    private fun getTrackGroupIndex(
        trackGroup: TrackGroup,
        rendererIndex: Int,
        mappedTrackInfo: MappingTrackSelector.MappedTrackInfo
    ): Int? {
        // Looks the group up by equality among the renderer's groups and returns its position, or
        // null when it is absent.
        val trackGroupsThisRenderer = mappedTrackInfo.getTrackGroups(rendererIndex)
        for (i in 0 until trackGroupsThisRenderer.length) {
            if (trackGroupsThisRenderer[i] == trackGroup) return i
        }
        return null
    }

    /**
     * Requests the entitlement and resolves it to exactly one callback: onSuccess when no error
     * was found, onFailure with an error and message, or onUrnError.
     */
    suspend fun getEntitlementAndCanPlay(
        params: TbxPlayerParams,
        request: UnityGetEntitlementsRequest,
        onSuccess: suspend (GetEntitlementResponse?) -> Unit,
        onFailure: (TbxPlayerProviderError, String) -> Unit,
        onUrnError: (String) -> Unit
    ) {
        val networkResponse = UnityPlayerRepository.getEntitlementAndCanPlay(params.netParams, request)
        var error: TbxPlayerProviderError? = null
        var errorEntitlementMessage: String? = null
        if (networkResponse.isSuccess) {
            // A missing response body also fails this test, so onSuccess below only ever receives
            // non-null data.
            if (networkResponse.responseData?.canPlay != true) {
                error = TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED
            }
            // Runs after the canPlay check and overwrites its error. A response with a body but no
            // content or an empty entitlement list therefore reports CONTENT_ERROR even when
            // canPlay is false.
            if (networkResponse.responseData != null &&
                (networkResponse.responseData?.contentUrl?.content == null ||
                    networkResponse.responseData?.contentUrl?.entitlementList.isNullOrEmpty())
            ) {
                error = TbxPlayerProviderError.CONTENT_ERROR
            }
        } else if (networkResponse.isNetworkIssues || networkResponse.isNoConnection) {
            error = TbxPlayerProviderError.NO_CONNECTION
        } else {
            // Only this branch sets a message; every other failure passes an empty string to
            // onFailure.
            errorEntitlementMessage = networkResponse.error?.toJsonString()
            // Conditions are checked in order, so an error matching several of them gets the
            // first. For example, a listed code wins over a device error.
            error = when {
                listOf("GE-001", "CIB-001")
                    .contains(networkResponse.error?.errorCode) -> {
                    TbxPlayerProviderError.USER_GEO_BLOCK_CAN_NOT_PLAY
                }
                networkResponse.error?.isUserHasNoAccessURNError == true -> {
                    if (params.ctaUrn.isNullOrBlank()) {
                        TbxPlayerProviderError.USER_NO_HAS_ACCESS_URN
                    } else {
                        // With a non-blank CTA URN, the URN callback is used instead, and the
                        // method returns without calling onFailure or onSuccess.
                        onUrnError(params.ctaUrn!!)
                        return
                    }
                }
                networkResponse.error?.isDeviceError == true -> {
                    TbxPlayerProviderError.DEVICE_LOGOUT
                }
                networkResponse.error?.isErrorCode("CP-037") == true -> {
                    TbxPlayerProviderError.JWT_EXPIRED
                }
                networkResponse.error?.isAuthTokenError == true -> {
                    TbxPlayerProviderError.JWT_INVALID
                }
                networkResponse.isForbidden -> {
                    TbxPlayerProviderError.FORBIDDEN_CONTENT
                }
                else -> TbxPlayerProviderError.UNKNOWN
            }
        }
        if (error != null) {
            onFailure(error, errorEntitlementMessage ?: "")
        } else {
            onSuccess(networkResponse.responseData)
        }
    }

    @JvmStatic
    fun isDeviceRooted(): Boolean {
        // When allowRootedDevices is set or RuntimeDataManager.isAndroidTv() is true, it returns
        // false without running any check.
        if (allowRootedDevices || RuntimeDataManager.isAndroidTv()) return false
        // The checks short-circuit in order, so the process-launching one only runs when the tag
        // and file checks both fail.
        return checkRootMethod1() || checkRootMethod2() || checkRootMethod3()
    }

    @JvmStatic
    private fun checkRootMethod1(): Boolean {
        // Reports true when the build tags contain the test-keys marker; null tags give false.
        return Build.TAGS != null && Build.TAGS.contains("test-keys")
    }

    @JvmStatic
    private fun checkRootMethod2(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"
        )
        for (path in paths) {
            // Any one existing path is enough to report true.
            if (File(path).exists()) return true
        }
        return false
    }
    @JvmStatic
    private fun checkRootMethod3(): Boolean {
        var process: Process? = null
        return try {
            // Any output line from which counts as found. Any throwable, such as a missing binary,
            // is treated as false, and the process is destroyed in every case.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))
            bufferedReader.readLine() != null
        } catch (t: Throwable) {
            false
        } finally {
            process?.destroy()
        }
    }

    fun formatTimeFromMilliSecs(ms: Long, sb: StringBuilder) {
        // Clears the builder first and writes "--" for negative input. Otherwise it truncates to
        // whole seconds, so 999 ms prints "0:00".
        sb.setLength(0)
        if (ms < 0) {
            sb.append("--")
        } else {
            formatTimeFromSeconds(ms / 1000, sb)
        }
    }

    fun formatTimeFromSeconds(seconds: Long, sb: StringBuilder) {
        // Hours appear only when non-zero, and then minutes are zero-padded; seconds are always
        // padded. For example, 3725 gives secs 5, minutesTotal 62, minutes 2 and hours 1, printing
        // "1:02:05", while 65 prints "1:05".
        val secs = seconds % 60
        val minutesTotal = seconds / 60
        val minutes = minutesTotal % 60
        val hours = minutesTotal / 60
        // The builder is reset here too, so this can be called directly with a reused builder.
        sb.setLength(0)
        if (hours > 0) {
            sb.append(hours).append(':')
            if (minutes < 10) {
                sb.append('0')
            }
        }
        sb.append(minutes).append(':')
        if (secs < 10) {
            sb.append('0')
        }
        sb.append(secs)
    }

    /**
     * Prefers images?.firstThumbImageOrNull() and falls back to firstImage. It returns null when
     * neither exists. Otherwise it returns the chosen image paired with a
     * PicassoLoadOnUnityImageBuilder, whose ratio type is NEXT_EPISODE_THUMB for a thumb image and
     * NEXT_EPISODE_POSTER otherwise.
     */
    fun setUpNextEpisodeViewImage(imageView: ImageView, nextContent: Content, noCropImageOption: Boolean) =
        with (nextContent) {
            (images?.firstThumbImageOrNull() ?: firstImage)?.let { image ->
                Pair(
                    image,
                    PicassoLoadOnUnityImageBuilder(
                        imageView,
                        image,
                        noCropImageOption,
                        if (image.isThumb) RatioType.NEXT_EPISODE_THUMB else RatioType.NEXT_EPISODE_POSTER
                    )
                )
            }
        }

    /**
     * Process-wide switch read by isDeviceRooted. While it is true, that method returns false and
     * none of the root checks run.
     */
    var allowRootedDevices : Boolean = false
}

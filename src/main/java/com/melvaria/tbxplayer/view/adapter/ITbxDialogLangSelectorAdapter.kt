package com.melvaria.tbxplayer.view.adapter

/**
 * Source of the audio and subtitle tracks shown by the language selector dialog.
 */
interface ITbxDialogLangSelectorAdapter<T> {
    fun getCurrentSelectedAudio(): T?
    fun getCurrentSelectedSubtitle(): T?
    fun getAudioTracksList(): ArrayList<T>
    fun getSubtitleTrackList(): ArrayList<T>
    fun selectAudioTrack(trackInfo: T)
    /**
     * Subtitles accept null for none; audio selection always takes a track.
     */
    fun selectSubtitleTrack(trackInfo: T?)
    fun getAudioTrackInfoByTag(tag: Long): T?
    fun getSubtitleTrackInfoByTag(tag: Long): T?
}

/*
 * Wraps one MediaSessionCompat for the player. Transport controls from the system are forwarded to
 * the attached ExoPlayer, and every batch of player events is mapped back into the session's
 * playback state. attachExoPlayerInstance and detachExoplayerInstance switch the player and the
 * session's active flag. showPlayerNotification starts or removes a media-style notification,
 * which updatePlaybackState then refreshes for as long as it is shown. destroy releases the
 * session, so the instance is not usable afterwards.
 */
package com.melvaria.tbxplayer.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Owns the media session of the player: it follows the attached ExoPlayer (state and transport
 * controls) and shows the playback notification while the player runs in audio (radio) mode.
 */
class TbxPlayerMediaSessionManager(private val context: Context) {

    /**
     * Created together with the manager, so the session exists and has its callback before any
     * player is attached.
     */
    private val _mediaSession = MediaSessionCompat(context, MEDIA_SESSION_TAG)
    private var _player: ExoPlayer? = null
    private var _appMainActivityClassName: String? = null
    private var _metadata: MediaMetadataCompat? = null
    /**
     * True only after a notify call succeeded; it controls both the refresh in updatePlaybackState
     * and whether hideNotification cancels anything.
     */
    private var _notificationShown = false

    private val _playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            // Every event batch republishes the whole state instead of reacting to particular
            // events.
            updatePlaybackState()
        }
    }

    init {
        // Each callback acts on whichever player is attached at that moment; with none attached
        // the command is dropped.
        _mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() { _player?.play() }
            override fun onPause() { _player?.pause() }
            override fun onStop() { _player?.stop() }
            override fun onSeekTo(pos: Long) { _player?.seekTo(pos) }
            override fun onFastForward() { _player?.seekForward() }
            override fun onRewind() { _player?.seekBack() }
        })
        // Publishes STATE_NONE with an unknown position until a player is attached.
        updatePlaybackState()
    }

    fun getMediaSession(): MediaSessionCompat = _mediaSession

    fun setAppMainActivityClassName(className: String?) {
        _appMainActivityClassName = className
        // A null class name clears the session activity, because buildContentIntent then returns
        // null.
        _mediaSession.setSessionActivity(buildContentIntent())
    }

    fun attachExoPlayerInstance(player: ExoPlayer) {
        // Detaching first removes the listener from any earlier player and hides the notification,
        // so only one player drives the session.
        detachExoplayerInstance()
        _player = player
        player.addListener(_playerListener)
        _mediaSession.isActive = true
        updatePlaybackState()
    }

    fun detachExoplayerInstance() {
        _player?.removeListener(_playerListener)
        _player = null
        _mediaSession.isActive = false
        updatePlaybackState()
        // Because detaching removes the notification, showPlayerNotification has to be called
        // again after a new player is attached.
        hideNotification()
    }

    fun setMetaData(metadata: MediaMetadataCompat) {
        _metadata = metadata
        // Kept so that the notification can take its title and subtitle from the latest metadata.
        _mediaSession.setMetadata(metadata)
    }

    /**
     * In audio mode the playback is shown in a media notification; otherwise any such notification
     * is removed.
     */
    fun showPlayerNotification(isAudioMode: Boolean, player: ExoPlayer) {
        // The player argument is used only to build the notification and need not be the attached
        // one.
        if (isAudioMode) showNotification(player) else hideNotification()
    }

    fun destroy() {
        hideNotification()
        _player?.removeListener(_playerListener)
        _player = null
        _mediaSession.isActive = false
        // Once released, the session cannot be used again, so a new manager is needed.
        _mediaSession.release()
    }

    private fun updatePlaybackState() {
        val player = _player
        // Order matters here: buffering, ended and idle take precedence over playWhenReady. A
        // player set to play but still buffering reports STATE_BUFFERING, and only a ready player
        // reports playing or paused.
        val state = when {
            player == null -> PlaybackStateCompat.STATE_NONE
            player.playbackState == Player.STATE_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            player.playbackState == Player.STATE_ENDED -> PlaybackStateCompat.STATE_STOPPED
            player.playbackState == Player.STATE_IDLE -> PlaybackStateCompat.STATE_NONE
            player.playWhenReady -> PlaybackStateCompat.STATE_PLAYING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        // The same fixed set of actions is advertised in every state, including when no player is
        // attached.
        _mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_FAST_FORWARD or
                        PlaybackStateCompat.ACTION_REWIND
                )
                .setState(state, player?.currentPosition ?: PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .build()
        )
        // Re-posts the shown notification so that its icon and ongoing flag follow the new state.
        if (_notificationShown && player != null) showNotification(player)
    }

    private fun showNotification(player: ExoPlayer) {
        val manager = NotificationManagerCompat.from(context)
        // Notification channels exist only from Android O; creating the channel with the same id
        // on each call does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW))
        }
        // Without metadata the title and the text are null.
        val description = _metadata?.description
        // The notification is ongoing only while playWhenReady is true, so the user can dismiss it
        // when paused.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (player.playWhenReady) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
            .setContentTitle(description?.title)
            .setContentText(description?.subtitle)
            .setContentIntent(buildContentIntent())
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setOngoing(player.playWhenReady)
            .setStyle(androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(_mediaSession.sessionToken))
            .build()
        try {
            manager.notify(NOTIFICATION_ID, notification)
            _notificationShown = true
        } catch (e: SecurityException) {
            // Notification permission not granted: playback goes on without the notification.
            _notificationShown = false
        }
    }

    private fun hideNotification() {
        // Cancels only a notification that this manager posted.
        if (_notificationShown) NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        _notificationShown = false
    }

    private fun buildContentIntent(): PendingIntent? {
        // Without a main activity class name no content intent is set, so tapping the notification
        // opens nothing.
        val className = _appMainActivityClassName ?: return null
        val intent = Intent().setClassName(context, className).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update the same
        // PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {
        private const val MEDIA_SESSION_TAG = "TbxPlayerMediaSession"
        private const val CHANNEL_ID = "tbx_player_playback"
        private const val CHANNEL_NAME = "Playback"
        /**
         * With a fixed id there is at most one playback notification, and each notify replaces it.
         */
        private const val NOTIFICATION_ID = 4711
    }
}

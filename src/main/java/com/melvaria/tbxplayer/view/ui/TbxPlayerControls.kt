/*
 * Base for player control layouts. It keeps the zapping list and live or catch-up flags for
 * subclasses, and sends artwork changes to the registered ITbxPlayerControlsInterface listeners in
 * the order they were added. Subclasses provide the language, next-episode and audio-mode hooks,
 * and onDestroy drops every listener.
 */
package com.melvaria.tbxplayer.view.ui

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxplayer.model.TbxPlayerParams.PlayerProfile
import com.melvaria.tbxplayer.view.ui.widget.TbxSeekBarExo

abstract class TbxPlayerControls {

	protected var currentBroadcastList : List<Broadcast>? = null
	protected var currentBroadcastSelected : String? = null
	protected var isLiveMode : Boolean = false
	protected var isCatchUpMode : Boolean = false


	/**
	 * Gives the controls access to the player's track selector through the single
	 * ITbxPlayerOnlyListener method.
	 */
	var tbxPlayerListener : ITbxPlayerOnlyListener? = null

	protected var listenerList : ArrayList<com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface> = ArrayList()

	open fun getSeekBar() : TbxSeekBarExo? = null


	/**
	 * After this no notification reaches anyone until listeners are added again.
	 */
	fun onDestroy(){
		listenerList.clear()
	}

	/**
	 * Duplicates are not filtered, so a listener added twice is notified twice for each change.
	 */
	fun addListener(listener: com.melvaria.tbxplayer.util.ITbxPlayerControlsInterface) {
		listenerList.add(listener)
	}

	abstract fun setLangVisibility(visible : Boolean)
	abstract fun isLangVisible() : Boolean

	protected fun getOneLineTitle(content: Content?) : String? {
		if(content == null)
			return null

		// Example: season 2, episode 5, title "Pilot" gives "S2:E5 - Pilot"; without a season only
		// the title is returned.
		if(content.season == null)
			return content.title
		else
		{
			val season = content.season
			val episode = content.episode
			val title = content.title
			return "S$season:E$episode - $title"
		}
	}

	open fun setupZapping(broadcasts : List<Broadcast>?, currentNetwork: String){
		this.currentBroadcastList = broadcasts
		this.currentBroadcastSelected = currentNetwork
	}

	open fun setupNewContentToPlaybackValues(content: Content?, onlyAudioBtnVisible : Boolean, artworkBgImage : Image?){
		listenerList.forEach { iTbxPlayerControlsInterface ->
			iTbxPlayerControlsInterface.onArtworkChanged(artworkBgImage)
			// Artwork is used only when content is non-null and its audioOnly is exactly true.
			iTbxPlayerControlsInterface.onUseArtworkChanged(content?.audioOnly == true)
		}
	}

	open fun setRadioMode(active : Boolean){
		listenerList.forEach {
			it.onUseArtworkChanged(active)
		}
	}

	open fun setPlayer(player: ExoPlayer?) { }

	/**
	 * The base only records the two flags for subclasses, and hasCatchup defaults to false when
	 * callers leave it out.
	 */
	open fun setLiveMode(isLive: Boolean, hasCatchup: Boolean = false, playerProfile: PlayerProfile = PlayerProfile.DEFAULT) {
		isLiveMode = isLive
		isCatchUpMode = hasCatchup
	}

	abstract fun updatePlayerControls(playerProfile: PlayerProfile)

	abstract fun updateNextEpisodeVisibility(visible: Boolean)

	abstract fun updateNextEpisodeRemainingSecs(secs: Int)

	abstract fun populateAndShowNextEpisode(nextContent: Content?, secsRemain : Int)

	abstract fun isAudioModeOn() : Boolean

	interface ITbxPlayerOnlyListener {
		fun getTrackSelector(): DefaultTrackSelector
	}
}

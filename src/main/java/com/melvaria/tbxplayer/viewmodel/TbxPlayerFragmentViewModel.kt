package com.melvaria.tbxplayer.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.melvaria.tbxplayer.model.TbxPlayerParams

class TbxPlayerFragmentViewModel(application: Application, playerParams: TbxPlayerParams?) : TbxPlayerViewModelWithAsyncProcess(application) {
    enum class PlaybackState {
        NONE,
        NEW_CONTENT,
        READY,
        REPLACE_CONTENT
    }
    
    // region Data
    
    var tbxPlayerParams = MutableLiveData<TbxPlayerParams>()
    /**
     * Possible states are NONE, NEW_CONTENT, READY and REPLACE_CONTENT.
     */
    val currentPlaybackState = MutableLiveData<PlaybackState>()
    
    // endregion Data
    
    // region Lifecycle
    
    init {
        tbxPlayerParams.value = playerParams
        // The player stays in NONE until the first-play button is clicked; with autoPlay the
        // fragment clicks it once the player service is connected.
        currentPlaybackState.value = PlaybackState.NONE
    }
    
    // endregion Lifecycle
    
    // region Public Methods
    
    fun onFirstPlayLoaderButtonClicked() {
        startPlayback()
    }
    
    fun startNewContent() {
        // Reset Ready State
        if( currentPlaybackState.value == PlaybackState.READY ) {
            // Switching from READY to NEW_CONTENT first means observers see a transition out of
            // READY before the replacement state.
            currentPlaybackState.value = PlaybackState.NEW_CONTENT
        }
        // Update the State Value with a diferent one
        currentPlaybackState.value = PlaybackState.REPLACE_CONTENT
    }
    
    // endregion Public Methods
    
    // region Private Methods
    
    private fun startPlayback() {
        // Setting value requires the main thread, as with every state change here.
        currentPlaybackState.value = PlaybackState.NEW_CONTENT
    }
    
    // endregion Private Methods
    
}

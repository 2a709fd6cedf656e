/*
 * Reports playback to the concurrence service and the player-event service from coroutines in
 * `viewModelScope`. Now-playing and stop requests share one token field: each now-playing response
 * stores a token, and the next request sends it back. A stop report clears the token. When a
 * concurrence response arrives but its body reports failure, the subclass's `onConcurrenceError`
 * runs. Player events carry the playback position, the seconds elapsed since playback started and
 * the network time.
 */
package com.melvaria.tbxplayer.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.melvaria.tbxcore.http.ApiRequestUnityTbxPlayer
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.unity.api.UnityConcurrenceRequest
import com.melvaria.tbxcore.model.unity.api.UnityEventsContent
import com.melvaria.tbxcore.model.unity.api.UnityEventsEvent
import com.melvaria.tbxcore.model.unity.api.UnityEventsPlayback
import com.melvaria.tbxcore.model.unity.api.UnityEventsRequest
import com.melvaria.tbxcore.model.unity.api.UnityEventsUser
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.util.TbxPlayerNetTime

import java.util.Locale

import kotlinx.coroutines.launch

import org.joda.time.DateTime
import org.joda.time.Seconds

abstract class ConcurrenceAndEventReportViewModel(app: Application) :
    TbxPlayerViewModelWithAsyncProcess(app) {

    /**
     * Optional clock source; when null, events are sent without a network time.
     */
    var netTime:TbxPlayerNetTime? = null

    /**
     * Token from the last successful now-playing response, sent with the next concurrence request;
     * null until the first response arrives.
     */
    private var concurrenceLastNowPlayToken:String? = null
    private var concurrenceSequenceNumber = 0

    fun incrementSequenceNumber() {
        concurrenceSequenceNumber++;
    }

    /**
     * Builds the request with the current token before clearing it, so the stop call still carries
     * the token of the session it ends.
     */
    protected fun concurrenceReportStopPlay(contentId:String, params:TbxPlayerParams, currentPlayerPosition:Int) {

        val concurrenceRequest = UnityConcurrenceRequest(
            params.netParams.playerId,
            currentPlayerPosition,
            concurrenceLastNowPlayToken
        )
        viewModelScope.launch {
            val concurrenceResponse = ApiRequestUnityTbxPlayer.postConcurrenceStop(params.netParams, contentId, concurrenceRequest)
            if (concurrenceResponse.isSuccess) {
                concurrenceLastNowPlayToken = ""
                // Only a received response whose body reports failure raises the error; when the
                // request itself fails, nothing is called.
                if (concurrenceResponse.responseData?.success == false) {
                    onConcurrenceError()
                }
            }
        }
        // Clears the token at once, so a now-playing report made before the stop response arrives
        // does not reuse the old token.
        concurrenceLastNowPlayToken = ""
    }

    protected fun concurrenceReportNowPlaying(contentId:String, params:TbxPlayerParams, currentPlayerPosition:Int) {
        val concurrenceRequest = UnityConcurrenceRequest(
            params.netParams.playerId,
            currentPlayerPosition,
            concurrenceLastNowPlayToken
        )
        // The token is read at request-build time, so two quick reports can both send the same
        // previous token.
        postConcurrenceNowPlaying(contentId, params.netParams, concurrenceRequest)
    }

    protected fun reportPlayerEvent(params:TbxPlayerParams, playableUrl:String?, currentPlayerPosition:Int, event:PlayerEventType, error:String? = null) {
        val content = UnityEventsContent(params.contentId, null, null, playableUrl)
        // The second value is whole seconds since `startPlayerTime`, for example 90 for a start 90
        // seconds ago.
        val playback = UnityEventsPlayback(
            currentPlayerPosition,
            Seconds.secondsBetween(params.startPlayerTime, DateTime()).seconds,
            null,
            null,
            netTime?.getTime()
        )
        val eventsRequest = UnityEventsRequest(
            content,
            playback,
            UnityEventsUser(params.netParams.profileId),
            params.netParams.playerId,
            null,
            null,
            UnityEventsEvent(event.toUnityString(), null, error)
        )
        postReportPlayerEvent(params.netParams, eventsRequest)
    }

    // Private Methods

    private fun postConcurrenceNowPlaying(contentId:String, netParams: TbxNetParams, concurrenceRequest: UnityConcurrenceRequest) {
        viewModelScope.launch {
            val concurrenceResponse = ApiRequestUnityTbxPlayer.postConcurrenceNowPlaying(netParams, contentId, concurrenceRequest)
            if (concurrenceResponse.isSuccess) {
                // Stores the returned token, which may be null, to chain it into the next
                // now-playing or stop request.
                concurrenceLastNowPlayToken = concurrenceResponse.responseData?.token

                if (concurrenceResponse.responseData?.success == false) {
                    onConcurrenceError()
                }
            }
        }
    }

    private fun postReportPlayerEvent(netParams: TbxNetParams, eventsRequest: UnityEventsRequest) {
        // Fire-and-forget: the response is ignored.
        viewModelScope.launch {
            ApiRequestUnityTbxPlayer.postPlayerEvent(netParams, eventsRequest)
        }
    }

    /* Abstract Methods */

    protected abstract fun onConcurrenceError()

    /* Helper Classes */

    enum class PlayerEventType(val value:String) {

        EVENT_PLAYING("playing"),
        EVENT_START("Start"),
        EVENT_PROGRESS("Progress"),
        EVENT_TEN_PERCENT("TenPercentProgress"),
        EVENT_FIRST_QUARTILE("FirstQuartile"),
        EVENT_MIDPOINT("Midpoint"),
        EVENT_THIRD_QUARTILE("ThirdQuartile"),
        EVENT_COMPLETE("Complete"),
        EVENT_RESUME("Resume"),
        EVENT_PAUSE("Pause"),
        EVENT_CLOSE("Close"),
        EVENT_ERROR("PlaybackError");

        // Lowercases the value with the device's default locale, for example "TenPercentProgress"
        // becomes "tenpercentprogress" and "PlaybackError" becomes "playbackerror".
        fun toUnityString()  = value.lowercase(Locale.getDefault())
    }
}

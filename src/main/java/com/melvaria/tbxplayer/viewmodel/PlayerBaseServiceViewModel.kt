/*
 * Drives a media player's playback from a set of player parameters: it fetches the content URL and
 * entitlements, picks one entitlement to play, and tells the UI what to do through LiveData and
 * one-shot events. Setting tbxPlayerParams and calling startPlaybackFlowWithCurrentParams launches
 * fetchContentUrl. On success that fetch stores contentUrl (marking READY), selects
 * playableEntitlement, adds HBO DRM data when needed, rebuilds tbxPlayerParams and emits the start
 * event. Failures go to the inherited asyncProcessStatus. The player layer reports its state back
 * through the player* methods, and concurrence and event reports are forwarded with a position in
 * seconds.
 */
package com.melvaria.tbxplayer.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.exoplayer2.C
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxcore.model.contenturl.ContentUrl
import com.melvaria.tbxcore.model.contenturl.Entitlement
import com.melvaria.tbxcore.model.unity.player.UnityGetEntitlementsRequest
import com.melvaria.tbxcore.repository.UnityPlayerRepository
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.melvaria.tbxcore.viewmodel.helpers.AsyncResultData
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import com.melvaria.tbxplayer.model.TbxPlayerEventError
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.util.TbxPlayerUtils
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate","unused")
open class PlayerBaseServiceViewModel(app: Application) : ConcurrenceAndEventReportViewModel(app) {
  /**
   * One-shot commands for the UI, sent through generalSingleLiveEvent so each is delivered once
   * rather than replayed.
   */
  enum class SingleLiveEventType {
    PLAY_CONTENT_ON_PLAYER,
    PLAY_CONTENT_ON_CAST,
    PLAYER_CONNECTION_ERROR,
    CONCURRENCE_SHOW_ERROR_AND_QUIT,
    OPEN_REDIRECT,
    USER_LOGOUT,
    NEXT_EPISODE_CANCEL_STOP
  }

  enum class PlaybackState {
    NONE,
    NEW_CONTENT,
    READY,
    BUFFERING,
    PLAYING,
    PAUSED,
    STOPPED,
    FINISHED
  }

  enum class PictureInPictureEvent {
    START,
    END
  }

  /**
   * The ordinal of each value is used as the process id in AsyncResultData, so reordering these
   * values changes the ids observers see.
   */
  enum class ProcessId {
    GET_ENTITLEMENT,
    GET_ENTITLEMENT_URN_ERROR
  }

  // General
  var tbxPlayerParams: TbxPlayerParams? = null
    set(value) {
      field = value
      // Runs on every assignment, including the rebuild at the end of a successful fetch, so each
      // fetch clears the next-episode decision and playbackAlreadyStarted.
      initializeOnNewContent()
    }
  var contentUrl: ContentUrl? = null  // contentUrl fetched based on tbxPlayerParams, needed to get content list and entitlements
    set(value) {
      field = value
      // Assigning null also drops the selected entitlement; any non-null value marks playback
      // READY before an entitlement has been chosen.
      if (field == null) cleanProcessedVariables() else currentPlaybackState.value = PlaybackState.READY
    }
  var broadcastList: List<Broadcast>? = null  // broadcast list received along with the contentUrl

  // Player persistent data
  var isRadioModeEnabled: Boolean = false
  var appIsBackgroundWithPip: Boolean = false
  var playbackAlreadyStarted: Boolean = false

  // Process data
  private var isNextEpisodeOverlayCancelled: Boolean = false
  /**
   * Three states: null means undecided, and true means go to the next episode; only true or null
   * are ever assigned here.
   */
  private var nextEpisodeGoToNext: Boolean? = null
  var playableEntitlement: Entitlement? = null

  // Single live event
  var generalSingleLiveEvent: SingleLiveEvent<SingleLiveEventType> = SingleLiveEvent()
  var playerErrorSingleEvent: SingleLiveEvent<TbxPlayerEventError> = SingleLiveEvent()
  var pictureInPictureSingleEvent: SingleLiveEvent<PictureInPictureEvent> = SingleLiveEvent()

  // General live data
  val currentPlaybackState = MutableLiveData<PlaybackState>()
/*
 * Init
 */

  private fun initializeOnNewContent() {
    nextEpisodeGoToNext = null
    playbackAlreadyStarted = false
  }
  /*
   * Generic utils
   */

  fun isLiveMode(): Boolean {
    // True only when the content is live or of a broadcast type and no start or end window is set;
    // for example, a broadcast requested with a startTime is not treated as live.
    return ((contentUrl?.content?.isLive ?: false) || (contentUrl?.content?.contentType?.isBroadcast ?: false)) && tbxPlayerParams?.startTime == null && tbxPlayerParams?.endTime == null
  }

  /**
   * Chooses the image in priority order: for live content, the image of the broadcast whose id
   * matches the content id; otherwise the first thumbnail image; otherwise the first image; null
   * when there are no images.
   */
  val mainContentImage: Image? get() {
    var retVal: Image? = null
    if (contentUrl?.content?.isLive == true && broadcastList != null) {
      val currentBroadCast = broadcastList?.firstOrNull{ it.id == contentUrl?.content?.id }
      retVal = currentBroadCast?.firstImage
    }
    if (retVal == null) {
      retVal = contentUrl?.content?.images?.firstThumbImageOrNull()
      if (retVal == null) retVal = contentUrl?.content?.images?.firstOrNull()
    }
    return retVal
  }

  /*
   * Next content
   */

  val mustGoToNextEpisode: Boolean get() {
    return nextEpisodeGoToNext == true
  }

  fun isNextEpisodeSettled(): Boolean {
    return nextEpisodeGoToNext != null
  }

  val mustShowNextEpisodeOverlay: Boolean get() {
    // The cancel flag is not cleared by initializeOnNewContent, so once cancelled the overlay
    // stays hidden for later episodes too.
    return isNextEpisodeSettled() && !isNextEpisodeOverlayCancelled
  }

  fun setNextEpisodeSettled() {
    nextEpisodeGoToNext = true
  }

  fun setNextEpisodeOverlayCancelled(stopPlayback: Boolean) {
    isNextEpisodeOverlayCancelled = true
    // Only a cancellation that stops playback notifies the UI; otherwise the overlay is just
    // suppressed.
    if (stopPlayback) generalSingleLiveEvent.value = SingleLiveEventType.NEXT_EPISODE_CANCEL_STOP
  }

  fun changeToNextEpisode() {
    val cId = contentUrl?.nextContent?.id
    // The contentId is changed on the existing params object, and the reassignment runs the setter
    // reset; when there is no next content, the current content id is fetched again.
    if (cId != null) tbxPlayerParams = tbxPlayerParams?.also { it.contentId = cId }
    // Must be cleared before the call below, because startPlaybackFlowWithCurrentParams only
    // fetches when contentUrl is null.
    contentUrl = null
    currentPlaybackState.value = PlaybackState.NEW_CONTENT
    startPlaybackFlowWithCurrentParams()
  }

  /*
   * Entitlement utils
   */

  fun findPlayableEntitlement() {
    // Starts from null so a list with no match leaves no entitlement from a previous content.
    playableEntitlement = null
    contentUrl?.let { contentUrl ->
      contentUrl.entitlementList?.forEach { entitlement ->
        if (entitlement.decodeType == Entitlement.DecodeType.NONE) return@forEach
        if (entitlement.hasValidDrm) {
          // A valid-DRM entitlement replaces the current pick when there is none yet, when the
          // pick has no DRM, or when it is the main kind; e.g. [DRM non-main A, DRM main C] picks
          // C, but [C, A] keeps C.
          if (playableEntitlement == null || !playableEntitlement!!.hasDRM || entitlement.isKindMain) {
            playableEntitlement = entitlement
            return@forEach
          }
        }
        // A clear media entitlement replaces any earlier pick, including a DRM one, so the last
        // clear media entry in the list wins.
        if (!entitlement.hasDRM && entitlement.type.isMedia) playableEntitlement = entitlement
      }
    }
  }

  private fun cleanProcessedVariables() {
    playableEntitlement = null
  }

  /*
   * Playback flow
   */

  fun startPlaybackFlowWithCurrentParams() {
    // Does nothing unless params exist, contentId is non-blank and no contentUrl is loaded yet.
    tbxPlayerParams?.let{ tbxPlParams ->
      tbxPlParams.contentId?.let { contentId ->
        if (contentUrl == null && !contentId.isBlank()) fetchContentUrl(tbxPlParams, UnityGetEntitlementsRequest(contentId, tbxPlParams.network, tbxPlParams.startTime, tbxPlParams.endTime, tbxPlParams.isLiveProgressBar, true))
      }
    }
  }

  /**
   * Open so a subclass can emit a different event when new content is ready; the base class always
   * targets the local player.
   */
  protected open fun getSingleLiveEventTypeOnStartPlaybackForNewContent() : SingleLiveEventType {
    return SingleLiveEventType.PLAY_CONTENT_ON_PLAYER
  }

  fun startPlaybackForNewContent() {
    // Priority order: a playable entitlement starts playback, otherwise a redirect entitlement
    // opens the redirect, otherwise a SOURCE error is raised.
    if (playableEntitlement != null) {
      generalSingleLiveEvent.value = getSingleLiveEventTypeOnStartPlaybackForNewContent()
    } else if (findRedirectEntitlement() != null) {
      generalSingleLiveEvent.value = SingleLiveEventType.OPEN_REDIRECT
    } else playerError(TbxPlayerEventError.SOURCE)
  }

  fun findRedirectEntitlement() : Entitlement? {
    return contentUrl?.entitlementList?.firstOrNull{ it.type.isRedirect }
  }

  /*
   * Concurrence
   */

  override fun onConcurrenceError() {
    generalSingleLiveEvent.value = SingleLiveEventType.CONCURRENCE_SHOW_ERROR_AND_QUIT
  }

  /**
   * Reports are skipped when either the params or the position is null; the same holds for
   * concurrenceReportNowPlaying and reportPlayerEvent.
   */
  fun concurrenceReportStopPlay(currentPlayerPosition: Long?) {
    tbxPlayerParams?.let { tbxPlParams ->
      currentPlayerPosition?.let { pos -> super.concurrenceReportStopPlay(tbxPlParams.contentId, tbxPlParams, getPositionToReport(pos)) }
    }
  }

  fun concurrenceReportNowPlaying(currentPlayerPosition: Long?) {
    tbxPlayerParams?.let { tbxPlParams ->
      currentPlayerPosition?.let { pos -> super.concurrenceReportNowPlaying(tbxPlParams.contentId, tbxPlParams, getPositionToReport(pos)) }
    }
  }

  /*
   * Events report
   */

  fun reportPlayerEvent(currentPlayerPosition: Long?, event: PlayerEventType, error: String? = null) {
    tbxPlayerParams?.let { tbxPlParams ->
      currentPlayerPosition?.let { pos -> super.reportPlayerEvent(tbxPlParams, playableEntitlement?.url, getPositionToReport(pos), event, error) }
    }
  }

  /*
   * Utils
   */

  private fun getPositionToReport(currentPlayerPosition: Long) : Int{
    // Milliseconds are truncated to whole seconds, e.g. 125999 becomes 125; the conversion to Int
    // happens before the division, so values above Int range wrap; with no content loaded the
    // position is still sent.
    return if (listOf(Content.ContentType.BROADCAST, Content.ContentType.SPORT).contains(contentUrl?.content?.contentType)) 0 else (currentPlayerPosition.toInt() / 1000) // For broadcasts and sports it always sends 0
  }

  /*
   * Data request
   */

  private fun fetchContentUrl(tbxPlParams: TbxPlayerParams, getEntitlementRequest: UnityGetEntitlementsRequest) {
    // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared.
    viewModelScope.launch {
      asyncProcessStatus.value = AsyncProcessStatus.createLoading()
      TbxPlayerUtils.getEntitlementAndCanPlay(
          tbxPlParams,
          getEntitlementRequest,
          onSuccess = { response ->
            if (response == null || !response.canPlay) {
              // A null response and a refusal to play are both reported as the device concurrence
              // limit, paired with the current params.
              asyncProcessStatus.value = AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, TbxPlayerProviderError.DEVICE_CONCURRENCE_MAX_REACHED to tbxPlayerParams))
              return@getEntitlementAndCanPlay
            }
            if (response.contentUrl?.content == null || response.contentUrl?.entitlementList.isNullOrEmpty()) {
              // contentUrl is not assigned on this path, so it keeps its previous value.
              asyncProcessStatus.value = AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, TbxPlayerProviderError.CONTENT_ERROR to tbxPlayerParams))
              return@getEntitlementAndCanPlay
            }
            contentUrl = response.contentUrl // Assignation needed before findPlayableEntitlement
            broadcastList = response.broadCastList
            findPlayableEntitlement()
            if (playableEntitlement == null) {
              // By this point contentUrl is already set and the state is READY, but no start event
              // is sent.
              asyncProcessStatus.value = AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, TbxPlayerProviderError.ENTITLEMENT_ERROR to tbxPlayerParams))
              return@getEntitlementAndCanPlay
            }
            playableEntitlement?.let { ent ->  // Force widevine
              if (ent.hasDRM) ent.drmUuid = C.WIDEVINE_UUID.toString()
            }
            playableEntitlement?.hboAuthUrl?.let { hboAuthUrl ->
              val hboUri = Uri.parse(hboAuthUrl)
              // A failed manifest request aborts the whole flow with CONTENT_ERROR.
              val hboManifestResponse = UnityPlayerRepository.getHBOManifestInfo(hboAuthUrl)
              if (!hboManifestResponse.isSuccess) {
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, TbxPlayerProviderError.CONTENT_ERROR to tbxPlayerParams))
                return@getEntitlementAndCanPlay
              }
              (hboManifestResponse.responseData)?.let { hboDrmInfo ->
                val operatorId = hboUri.getQueryParameter("operatorID") ; val countryId = hboUri.getQueryParameter("countryID")
                // The operatorID and countryID query parameters of the auth URL are required to
                // build the DRM headers; they are only checked when the manifest returned data.
                if (operatorId == null || countryId == null) {
                  asyncProcessStatus.value = AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, TbxPlayerProviderError.CONTENT_ERROR to tbxPlayerParams))
                  return@getEntitlementAndCanPlay
                }
                hboDrmInfo.setCustomHeaderForHBO(operatorId, countryId) ; playableEntitlement?.hboDrmInfo = hboDrmInfo
              }
            }
            val ct = response.contentUrl?.content
            tbxPlayerParams = TbxPlayerParams(tbxPlParams.netParams, getEntitlementRequest.contentId).also {
              // The params are rebuilt from the request actually sent, which matters for
              // changeBroadcast; the live progress bar is enabled only for broadcast content with
              // no start time.
              it.network = getEntitlementRequest.network ; it.startTime = getEntitlementRequest.startTime ; it.endTime = getEntitlementRequest.endTime ; it.isLiveProgressBar = ct?.contentType?.isBroadcast == true && getEntitlementRequest.startTime.isNullOrBlank()
              // Inside also, tbxPlayerParams still refers to the previous params, so these flags
              // are carried over before the assignment replaces it.
              it.isReStartProgressBar = tbxPlayerParams?.isReStartProgressBar ?: false ; it.isEmbed = tbxPlayerParams?.isEmbed ?: false ; it.ctaChannel = tbxPlayerParams?.ctaChannel ; it.isCastable = ct?.isCastable ?: false
              // autoPlay is forced on, and the assignment runs the setter, which resets the
              // next-episode state.
              it.hasCatchUp = ct?.hasCatchUp ?: false ; it.radioModeAvailable = tbxPlayerParams?.radioModeAvailable ?: false ; it.newActivityForPiP = tbxPlayerParams?.newActivityForPiP ?: false ; it.playerProfile = tbxPlParams.playerProfile ; it.autoPlay = true
            }
            // Launch everything
            startPlaybackForNewContent()
          },
          onFailure = { playerProviderError, jsonError ->
            asyncProcessStatus.value = when (playerProviderError) {
              // Failures are split into three groups: no connection, authorization or access
              // problems reported as forbidden, and every other error as a generic failure with
              // the JSON error attached.
              TbxPlayerProviderError.NO_CONNECTION -> AsyncProcessStatus.createNoConnection()
              TbxPlayerProviderError.JWT_INVALID,
              TbxPlayerProviderError.JWT_EXPIRED,
              TbxPlayerProviderError.FORBIDDEN_CONTENT,
              TbxPlayerProviderError.USER_GEO_BLOCK_CAN_NOT_PLAY,
              TbxPlayerProviderError.USER_NO_HAS_ACCESS_URN -> AsyncProcessStatus.createForbidden(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, playerProviderError to jsonError))
              else -> AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT.ordinal, playerProviderError to jsonError))
            }
          },
          onUrnError = {
            asyncProcessStatus.value = AsyncProcessStatus.createFailure(AsyncResultData(ProcessId.GET_ENTITLEMENT_URN_ERROR.ordinal, tbxPlayerParams?.ctaUrn))
          }
      )
    }
  }

  /*
   * Change broadcast
   */

  fun changeBroadcast(broadcast: Broadcast) {
    // Uses the broadcast's first network and requests it without a time window; nothing happens
    // when the broadcast has no id or no network, and unlike startPlaybackFlowWithCurrentParams it
    // fetches even when contentUrl is already set.
    tbxPlayerParams?.let { tbxPlParams ->
      broadcast.id?.let { cId ->
        broadcast.networks?.firstOrNull()?.network?.let { network -> fetchContentUrl(tbxPlParams, UnityGetEntitlementsRequest(cId, network, null, null, true, null)) }
      }
    }
  }

  /*
   * Player state
   */

  fun playerError(error: TbxPlayerEventError) {
    // Errors go through a single-shot event so a configuration change does not replay them.
    playerErrorSingleEvent.value = error
  }

  fun playerPlaybackListEnded() {
    currentPlaybackState.value = PlaybackState.FINISHED
  }

  fun playerBuffering() {
    currentPlaybackState.value = PlaybackState.BUFFERING
  }

  fun playerReady() {
    currentPlaybackState.value = PlaybackState.READY
  }

  fun playerIdle() {
    // An idle player is mapped to NONE, the same state used before any content is loaded.
    currentPlaybackState.value = PlaybackState.NONE
  }

  fun playerPaused() {
    currentPlaybackState.value = PlaybackState.PAUSED
  }

  fun playerPlaying() {
    currentPlaybackState.value = PlaybackState.PLAYING
  }

  fun playerErrorNoConnection() {
    generalSingleLiveEvent.value = SingleLiveEventType.PLAYER_CONNECTION_ERROR
  }

  fun playerIsPiP(state: Boolean) {
    // Maps the boolean picture-in-picture state to START or END for one-time delivery.
    if (state) pictureInPictureSingleEvent.value = PictureInPictureEvent.START
    else pictureInPictureSingleEvent.value = PictureInPictureEvent.END
  }
}

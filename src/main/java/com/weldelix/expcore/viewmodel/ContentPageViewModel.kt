/*
 * Loads a content page's details, related titles, the user's own content and episode lists, and
 * adds or removes favorites for the active profile. Each public method starts a coroutine in
 * viewModelScope, awaits one repository or ApiRequestUnity call, and hands the response to the
 * inherited handleAsyncSimpleResponse. Its success and failure callbacks write to the single
 * shared asyncProcessStatus, tagging every result with a ContentPageProcessType code. Because all
 * requests report through that one status, observers must tell results apart by that code. A later
 * result replaces an earlier one. retryAsyncProcess reads a failure's code and extraData and calls
 * the matching method again.
 */
package com.weldelix.expcore.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.http.ApiRequestUnity
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.repository.ProfileRepository
import com.weldelix.expcore.repository.UnityContentsRepository
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import kotlinx.coroutines.launch

/**
 * Inherits asyncProcessStatus, handleAsyncSimpleResponse and the base retry handling from
 * BaseWithContentViewModel. Every request launched here is tied to viewModelScope, so it is
 * cancelled when the ViewModel is cleared.
 */
class ContentPageViewModel(app: Application) : BaseWithContentViewModel(app) {

    /**
     * Holds the integer codes put into ExpAsyncResultData and matched in retryAsyncProcess. Each
     * code must stay distinct, since observers and the retry switch choose their branch by
     * comparing these values alone.
     */
    class ContentPageProcessType : ProcessTypeBase() {
        companion object {
            const val GET_CONTENT_PAGE_INFO = 528
            const val GET_MY_CONTENT = 529
            const val ADD_FAVORITE = 530
            const val REMOVE_FAVORITE = 531
            const val GET_CONTENT_RELATED_LIST = 532
            const val GET_ALL_EPISODE_LIST = 533
            const val GET_EPISODES_FOR_SEASON_LIST = 534
        }
    }

    /**
     * Re-runs a failed request from the code and extraData of its failure result. Only page info,
     * my content and the two favorite actions are handled here. Every other code, including
     * related list and both episode codes, is passed to the base class.
     */
    override fun retryAsyncProcess(processType: Int, data: ExpAsyncResultData?) {
        when (processType) {
            ContentPageProcessType.GET_CONTENT_PAGE_INFO -> {
                (data?.extraData as? String)?.let {
                    getContentPageInfo(it)
                }
            }
            ContentPageProcessType.GET_MY_CONTENT -> {
                // Needs no extraData, which is why its failure result carries none.
                getMyContents()
            }
            ContentPageProcessType.ADD_FAVORITE -> {
                (data?.extraData as? String)?.let {
                    addContentToFavorites(it)
                }
            }
            ContentPageProcessType.REMOVE_FAVORITE -> {
                (data?.extraData as? String)?.let {
                    removeContentToFavorites(it)
                }
            }
            else ->
                super.retryAsyncProcess(processType, data)
        }
    }

    /**
     * The failure result keeps the requested id in extraData, so retryAsyncProcess can call this
     * method again with the same id.
     */
    fun getContentPageInfo(id: String){
        viewModelScope.launch {
            // Only this request emits a loading state before the call. The other methods go
            // straight from the call to a success or failure result.
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            UnityContentsRepository.getContentPageDetails(id).apply {
                // Success passes on the response's responseData. Failure passes the id instead, so
                // an observer receives either the page details or the id to retry with.
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.GET_CONTENT_PAGE_INFO,
                    onSuccess = {
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_CONTENT_PAGE_INFO,
                                extraData = responseData
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_CONTENT_PAGE_INFO,
                                extraData = id
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Failure carries no content id. A retry for this code therefore reaches the base class
     * without the id it would need.
     */
    fun getRelatedContentList(contentId: String){
        viewModelScope.launch {
            UnityContentsRepository.getContentRelatedList(contentId).apply {
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.GET_CONTENT_RELATED_LIST,
                    onSuccess = { response ->
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_CONTENT_RELATED_LIST,
                                extraData = response.responseData
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_CONTENT_RELATED_LIST
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Fetches the current user's content with no parameters. Success forwards responseData under
     * GET_MY_CONTENT.
     */
    fun getMyContents(){
        viewModelScope.launch {
            UnityContentsRepository.getMyContent().apply {
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.GET_MY_CONTENT,
                    onSuccess = { response ->
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_MY_CONTENT,
                                extraData = response.responseData
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_MY_CONTENT
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Adds the content id to the favorites of the profile currently held by
     * ExpRuntimeDataManager.profilesVM. Success forwards the server's responseData, and failure
     * keeps the id for a retry.
     */
    fun addContentToFavorites(id: String){
        viewModelScope.launch {
            val currentProfileId = ExpRuntimeDataManager.profilesVM.currentProfileId

            // Without an active profile the request cannot be made
            if (currentProfileId.isNullOrBlank()){
                // extraData holds the id so a retry can re-run the add.
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    ExpAsyncResultData(
                        ContentPageProcessType.ADD_FAVORITE,
                        extraData = id
                    )
                )
                // Leaves only this coroutine, so no repository call is made. The failure result
                // has already been emitted.
                return@launch
            }
            // Past the blank check, currentProfileId is known to be non-null and non-blank. That
            // lets it be passed as a plain String.
            ProfileRepository.addFavoriteContent(currentProfileId, id).apply {
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.ADD_FAVORITE,
                    onSuccess = { response ->
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.ADD_FAVORITE,
                                extraData = response.responseData
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.ADD_FAVORITE,
                                extraData = id
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Mirrors addContentToFavorites, including the profile check and a failure result that carries
     * the id. The blank-profile branch returns before any request is sent.
     */
    fun removeContentToFavorites(id: String){
        viewModelScope.launch {
            val currentProfileId = ExpRuntimeDataManager.profilesVM.currentProfileId

            // Without an active profile the request cannot be made
            if (currentProfileId.isNullOrBlank()){
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    ExpAsyncResultData(
                        ContentPageProcessType.REMOVE_FAVORITE,
                        extraData = id
                    )
                )
                return@launch
            }

            // Unlike the add case, success carries the removed id rather than the response body.
            // Observers can therefore tell which item to drop without parsing a payload.
            ProfileRepository.removeFavoriteContent(currentProfileId, id).apply {
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.REMOVE_FAVORITE,
                    onSuccess = {
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.REMOVE_FAVORITE,
                                extraData = id
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.REMOVE_FAVORITE,
                                extraData = id
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Calls ApiRequestUnity directly rather than going through a repository. Failure keeps the
     * content id, but this code is not handled by the retry switch here.
     */
    fun getAllEpisodes(id: String){
        viewModelScope.launch {
            ApiRequestUnity.getAllEpisodes(id).apply {
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.GET_ALL_EPISODE_LIST,
                    onSuccess = { response ->
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_ALL_EPISODE_LIST,
                                extraData = response.responseData
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_ALL_EPISODE_LIST,
                                extraData = id
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Requests the episodes of one season of the given content. The failure result stores only the
     * content id, not the season, so the season cannot be recovered from the failure data.
     */
    fun getEpisodesForSeason(id: String, season: Int){
        viewModelScope.launch {
            // The season is sent as its decimal string, for example season 3 becomes "3". A
            // negative or zero season is passed on unchanged.
            ApiRequestUnity.getEpisodes(id, season.toString()).apply {
                handleAsyncSimpleResponse(
                    apiResponse = this,
                    typeProcess = ContentPageProcessType.GET_EPISODES_FOR_SEASON_LIST,
                    onSuccess = { response ->
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_EPISODES_FOR_SEASON_LIST,
                                extraData = response.responseData
                            )
                        )
                    },
                    onFailError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                ContentPageProcessType.GET_EPISODES_FOR_SEASON_LIST,
                                extraData = id
                            )
                        )
                    }
                )
            }
        }
    }

}

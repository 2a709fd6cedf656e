/*
 * Drives a content search screen with two modes: text search results, and a recommended content
 * list that is shown at start and whenever a search returns nothing. searchText checks the query,
 * starts a fresh request and, on an empty result, switches isRecommendedMode to true and loads
 * recommendations. getNextPage then sends paging to whichever mode is active. Each request runs in
 * viewModelScope through UnityContentsRepository and reports loading, success or failure on
 * asyncProcessStatus, tagged with a ProcessType constant so observers can tell which request a
 * status belongs to. The pagination info from each mode's last response decides whether a next
 * page is fetched and what value it is sent with.
 */
package com.weldelix.expcore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.extension.isSameToIgnoringCase
import com.weldelix.expcore.extension.toArrayListOfComponentItem
import com.weldelix.expcore.model.unity.ComponentItem
import com.weldelix.expcore.model.unity.api.GetContentListRequest
import com.weldelix.expcore.model.unity.api.PaginationInfo
import com.weldelix.expcore.repository.UnityContentsRepository
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.melvaria.tbxcore.viewmodel.helpers.SingleLiveEvent
import kotlinx.coroutines.launch

class SearchViewModel(app: Application) : BaseWithContentViewModel(app) {

    /**
     * Query of the last accepted search, read by getCurrentSearchNextPage to decide whether paging
     * may continue and to build the page request.
     */
    var lastSearchTextUsed: String? = null
        private set

    /**
     * Holds search results only: it is cleared when a new, different query starts and extended by
     * every successful search page, while recommended results never land here.
     */
    val currentSearchResultData = ArrayList<ComponentItem>()

    /**
     * One-shot notices to the UI about rejected input or a search that found nothing.
     */
    val singleEventAction = SingleLiveEvent<SingleEventAction>()

    /**
     * Null is treated like true, because getNextPage and getRecommendedNextPage both test value !=
     * false.
     */
    var isRecommendedMode = MutableLiveData<Boolean>()

    /**
     * A nextPage above zero allows another search page; a null info or a zero nextPage stops
     * search paging.
     */
    private var _lastSearchPaginationInfo: PaginationInfo? = null
    private var _lastRecommendedPaginationInfo: PaginationInfo? = null
    /**
     * Content list id from the last getRecommended call, reused for recommended paging and for the
     * fallback after an empty search.
     */
    private var _recommendedContentListId: String? = null

    init {
        // The screen starts in recommended mode until a search returns results.
        isRecommendedMode.value = true
    }

    enum class SingleEventAction {
        EMPTY_TEXT, NOT_ENOUGH_LENGTH, NO_RESULT
    }

    /**
     * Integer ids passed as processType to handleAsyncSimpleResponse and as processId in
     * ExpAsyncResultData.
     */
    open class ProcessType {
        companion object {
            const val SEARCH_NEW = 0
            const val SEARCH_NEXT_PAGE = 1
            const val RECOMMENDED_PAGE_0 = 2
            const val RECOMMENDED_NEXT_PAGE = 3
        }
    }

    /**
     * Example: after a search with hits, isRecommendedMode is false and this pages the search; at
     * start or after an empty search it pages recommendations.
     */
    fun getNextPage() {
        if (isRecommendedMode.value != false) {
            // Mode to get next recommendations
            getRecommendedNextPage()
        } else {
            getCurrentSearchNextPage()
        }
    }

    fun searchText(text: String?) {
        if (text.isNullOrBlank()) {
            singleEventAction.value = SingleEventAction.EMPTY_TEXT
            // Recording the blank text makes the isNullOrBlank guard in getCurrentSearchNextPage
            // fail, so paging of the previous query stops.
            lastSearchTextUsed = text
            return
        }

        // Input of one or two characters, such as "ab", is rejected without changing
        // lastSearchTextUsed or the current results.
        if (text.length < 3) {
            singleEventAction.value = SingleEventAction.NOT_ENOUGH_LENGTH
            return
        }

        // If isSameToIgnoringCase matches the last query, nothing is sent and no state changes.
        if (!text.isSameToIgnoringCase(lastSearchTextUsed)) {
            lastSearchTextUsed = text
            currentSearchResultData.clear()
            // Loading is set before launch, so observers see it before any response arrives.
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()

            viewModelScope.launch {
                // The !! relies on lastSearchTextUsed having just been set to the non-blank text
                // above.
                val request = GetContentListRequest.Builder
                    .searchBuilder(lastSearchTextUsed!!)
                    .addAllContentType(
                        listOf(
                            Content.ContentType.SERIE,
                            Content.ContentType.BROADCAST,
                            Content.ContentType.MOVIE
                        )
                    )
                    .build()

                val response = UnityContentsRepository.getContentList(request)

                handleAsyncSimpleResponse(
                    networkResponse = response,
                    processType = ProcessType.SEARCH_NEW,
                    onSuccess = { result ->
                        _lastSearchPaginationInfo = result.responseData?.paginationInfo
                        val newListComponents = result.responseData?.result?.toArrayListOfComponentItem()
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(processId = ProcessType.SEARCH_NEW, extraData = newListComponents)
                        )
                        if (newListComponents != null) {
                            // The results are appended after the success status is set, so
                            // observers notified by that status read the new page from extraData,
                            // not from this list.
                            currentSearchResultData.addAll(newListComponents)
                        }
                        if (result.responseData?.result.isNullOrEmpty()) {
                            // A null or empty result list switches to recommended mode, sends
                            // NO_RESULT and reloads recommendations with the stored list id, which
                            // may still be null.
                            isRecommendedMode.value = true
                            singleEventAction.value = SingleEventAction.NO_RESULT

                            getRecommended(this@SearchViewModel._recommendedContentListId)
                        } else {
                            // Only a non-empty result leaves recommended mode, which makes
                            // getNextPage page the search from then on.
                            isRecommendedMode.value = false
                        }
                    },
                    onFailure = {
                        lastSearchTextUsed = null
                        isRecommendedMode.value = true
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(processId = ProcessType.SEARCH_NEW)
                        )
                    }
                )
            }
        }
    }

    private fun getCurrentSearchNextPage() {
        // This runs only when a non-blank query exists and the last search response reported a
        // nextPage above zero; otherwise the call does nothing.
        if (!lastSearchTextUsed.isNullOrBlank() &&
            (_lastSearchPaginationInfo?.nextPage ?: 0) > 0
        ) {
            // Captures the query reference so that the response can be dropped if a new search
            // replaced it meanwhile; the check below compares references with !==.
            val queryText = lastSearchTextUsed
            viewModelScope.launch {
                // The stored nextPage is passed as pageSize; the !! relies on the guard above
                // having seen a positive nextPage.
                val request = GetContentListRequest.Builder
                    .searchBuilder(
                        lastSearchTextUsed!!,
                        pageSize = _lastSearchPaginationInfo!!.nextPage
                    )
                    .addAllContentType(
                        listOf(
                            Content.ContentType.SERIE,
                            Content.ContentType.BROADCAST,
                            Content.ContentType.MOVIE
                        )
                    )
                    .build()

                val response = UnityContentsRepository.getContentList(request)

                handleAsyncSimpleResponse(
                    networkResponse = response,
                    processType = ProcessType.SEARCH_NEXT_PAGE,
                    onSuccess = { result ->
                        if (queryText !== lastSearchTextUsed) return@handleAsyncSimpleResponse
                        _lastSearchPaginationInfo = result.responseData?.paginationInfo
                        val newListComponents = result.responseData?.result?.toArrayListOfComponentItem()
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(processId = ProcessType.SEARCH_NEXT_PAGE, extraData = newListComponents)
                        )
                        if (newListComponents != null) {
                            // Each page is appended, so the list grows across pages until the next
                            // new query clears it.
                            currentSearchResultData.addAll(newListComponents)
                        }
                    },
                    onFailure = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(processId = ProcessType.SEARCH_NEXT_PAGE)
                        )
                    }
                )
            }
        }
    }

    fun getRecommended(contentListId: String?) {
        // Stored before launch so that later recommended paging and the empty-search fallback use
        // this id.
        _recommendedContentListId = contentListId
        asyncProcessStatus.value = AsyncProcessStatus.createLoading()
        viewModelScope.launch {
            // Clearing the info first makes the pageSize below fall back to 1, so each call here
            // sends pageSize = null ?: 1 = 1.
            _lastRecommendedPaginationInfo = null
            val request = GetContentListRequest.Builder
                .contentListBuilder(
                    contentListId = _recommendedContentListId ?: "",
                    pageSize = _lastRecommendedPaginationInfo?.nextPage ?: 1
                )
                .addAllContentType(
                    listOf(
                        Content.ContentType.SERIE,
                        Content.ContentType.BROADCAST,
                        Content.ContentType.MOVIE
                    )
                )
                .setOrderType(GetContentListRequest.OrderType.TITLE)
                .build()

            val response = UnityContentsRepository.getContentList(request)

            // On success this also sets recommended mode, even when getRecommended is called
            // directly, and stores the pagination that getRecommendedNextPage checks; results
            // reach observers only through extraData.
            handleAsyncSimpleResponse(
                networkResponse = response,
                processType = ProcessType.RECOMMENDED_PAGE_0,
                onSuccess = { result ->
                    isRecommendedMode.value = true
                    _lastRecommendedPaginationInfo = result.responseData?.paginationInfo
                    val newListComponents = result.responseData?.result?.toArrayListOfComponentItem()
                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                        ExpAsyncResultData(
                            processId = ProcessType.RECOMMENDED_PAGE_0,
                            extraData = newListComponents
                        )
                    )
                },
                onFailure = {
                    asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                        ExpAsyncResultData(processId = ProcessType.RECOMMENDED_PAGE_0)
                    )
                }
            )
        }
    }

    private fun getRecommendedNextPage() {
        // This runs only in recommended mode, where null also counts, and only when the last
        // recommended response reported a nextPage above zero; otherwise the call is ignored.
        if (isRecommendedMode.value != false &&
            (_lastRecommendedPaginationInfo?.nextPage ?: 0) > 0
        ) {
            viewModelScope.launch {

                // Same request as getRecommended, except that pageSize comes from the stored
                // nextPage, with 1 used if the info is null when the request is built.
                val request = GetContentListRequest.Builder
                    .contentListBuilder(
                        contentListId = _recommendedContentListId ?: "",
                        pageSize = _lastRecommendedPaginationInfo?.nextPage ?: 1
                    )
                    .addAllContentType(
                        listOf(
                            Content.ContentType.SERIE,
                            Content.ContentType.BROADCAST,
                            Content.ContentType.MOVIE
                        )
                    )
                    .setOrderType(GetContentListRequest.OrderType.TITLE)
                    .build()

                val response = UnityContentsRepository.getContentList(request)

                // A success replaces the stored pagination, so a response with no positive
                // nextPage ends recommended paging; pages are sent only through extraData and are
                // not kept in this class.
                handleAsyncSimpleResponse(
                    networkResponse = response,
                    processType = ProcessType.RECOMMENDED_NEXT_PAGE,
                    onSuccess = { result ->
                        _lastRecommendedPaginationInfo = result.responseData?.paginationInfo
                        val newListComponents = result.responseData?.result?.toArrayListOfComponentItem()
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                            ExpAsyncResultData(
                                processId = ProcessType.RECOMMENDED_NEXT_PAGE,
                                extraData = newListComponents
                            )
                        )
                    },
                    onFailure = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                            ExpAsyncResultData(
                                processId = ProcessType.RECOMMENDED_NEXT_PAGE
                            )
                        )
                    }
                )
            }
        }
    }
}

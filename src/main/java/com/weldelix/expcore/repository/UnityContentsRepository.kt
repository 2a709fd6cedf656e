/*
 * Wraps ApiRequestUnity calls for content lists, details, related items and episodes, and most
 * methods return the NetworkResponse unchanged. getMyContent is the exception: it needs the
 * current profile id from ExpRuntimeDataManager, and on success it replaces the shared favorite
 * and bookmark lists with the response data.
 */
package com.weldelix.expcore.repository

import com.melvaria.tbxcore.http.ApiError
import com.melvaria.tbxcore.http.NetworkResponse
import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.http.ApiRequestUnity
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.BookmarkedContent
import com.weldelix.expcore.model.unity.ContentPage
import com.weldelix.expcore.model.unity.api.ContentListResponse
import com.weldelix.expcore.model.unity.api.GetContentListRequest
import com.weldelix.expcore.model.unity.api.GetMyContentsResp

object UnityContentsRepository {

    /**
     * Use this function to get more specific values to get a content list from the Unity API.
     */
    suspend fun getContentList(request: GetContentListRequest): NetworkResponse<ContentListResponse> {
        return ApiRequestUnity.getContentListRequest(request)
    }

    suspend fun getContentPageDetails(contentId: String): NetworkResponse<ContentPage> {
        return ApiRequestUnity.getContentDetails(contentId)
    }

    suspend fun getContentById(contentId: String): NetworkResponse<Content> {
        return ApiRequestUnity.getContentById(contentId)
    }

    suspend fun getContentRelatedList(contentId: String): NetworkResponse<ContentListResponse> {
        return ApiRequestUnity.getContentRelatedList(contentId)
    }

    suspend fun getAllEpisodes(contentId: String): NetworkResponse<ContentListResponse> {
        return ApiRequestUnity.getAllEpisodes(contentId)
    }

    suspend fun getEpisodes(contentId: String, season: String): NetworkResponse<ContentListResponse> {
        return ApiRequestUnity.getEpisodes(contentId, season)
    }

    suspend fun getMyContent(): NetworkResponse<GetMyContentsResp> {
        val profileId = ExpRuntimeDataManager.profilesVM.currentProfileId
        // With no current profile, no request is made and an error response with a default
        // ApiError is returned.
        if (profileId != null) {
            val networkResponse = ApiRequestUnity.getMyContents(profileId)
            if (networkResponse.isSuccess) {
                // The shared lists are cleared only on success, so a failed call leaves the
                // previous contents in place, while a success with null data leaves both lists
                // empty.
                ExpRuntimeDataManager.favoriteContentList.clear()
                ExpRuntimeDataManager.bookmarkContentList.clear()
                val myContentsResp: GetMyContentsResp? = networkResponse.responseData
                if (myContentsResp != null) {
                    ExpRuntimeDataManager.favoriteContentList.addAll(myContentsResp.favorites)
                    for (bookmark: BookmarkedContent in myContentsResp.bookmarks) {
                        // Bookmarks without content are skipped, so bookmarkContentList can be
                        // shorter than bookmarks: 3 bookmarks, one with null content, add 2
                        // entries.
                        if (bookmark.content != null) {
                            ExpRuntimeDataManager.bookmarkContentList.add(bookmark.content)
                        }
                    }
                }
            }
            return networkResponse
        } else {
            return NetworkResponse.createError(ApiError())
        }
    }

}

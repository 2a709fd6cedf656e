/*
 * Builds TbxPlayerParams for playback from raw ids, from a Content or from a ContentPage. The two
 * object overloads read the shared netParams from ExpRuntimeDataManager and return null when it is
 * absent. Otherwise they delegate to the primary builder, which copies the optional fields onto
 * the new params.
 */
package com.weldelix.expcore.util

import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.ContentPage

class TbxPlayerParamsUtil {

    companion object {

        @JvmStatic
        fun getTbxPlayerParams(
            netParams: TbxNetParams,
            contentId: String,
            networkID: String?,
            urn: String? = null,
            startTime: String? = null,
            endTime: String? = null
        ): TbxPlayerParams {
            // Omitted optional arguments stay null, and the start and end times pass through
            // unchanged as strings.
            val tbxPlayerParams = TbxPlayerParams(netParams, contentId)
            tbxPlayerParams.startTime = startTime
            tbxPlayerParams.endTime = endTime
            tbxPlayerParams.network = networkID
            tbxPlayerParams.ctaUrn = urn
            return tbxPlayerParams
        }

        @JvmStatic
        fun getTbxPlayerParams(content: Content): TbxPlayerParams? {
            return ExpRuntimeDataManager.netParams?.let { netParams ->
                getTbxPlayerParams(netParams, content.id, content.network, content.urn)
            }
        }

        @JvmStatic
        fun getTbxPlayerParams(contentPage: ContentPage): TbxPlayerParams? {
            return ExpRuntimeDataManager.netParams?.let { netParams ->
                if (contentPage.contentType?.isSerie == true && !contentPage.bookmark?.contentId.isNullOrEmpty()) {
                    getTbxPlayerParams(
                        netParams = netParams, contentId = contentPage.bookmark?.contentId!!,
                        contentPage.networks.firstOrNull()?.network, contentPage.urn
                    )
                } else {
                    contentPage.id?.let { contentId ->
                        if (contentId.isNotBlank()) {
                            // Because let is inline, this return exits the whole function with the
                            // params. A null or blank page id skips it and falls through to null.
                            return getTbxPlayerParams(
                                netParams, contentId, contentPage.networks.firstOrNull()?.network, contentPage.urn
                            )
                        }
                    }
                    null
                }
            }
        }
    }
}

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
            val tbxPlayerParams = TbxPlayerParams(netParams, contentId)
            tbxPlayerParams.setStartTime(startTime)
            tbxPlayerParams.setEndTime(endTime)
            tbxPlayerParams.setNetwork(networkID)
            tbxPlayerParams.setCtaUrn(urn)
            return tbxPlayerParams
        }

        /**
         * Returns null when no network params are available yet; content id, network and urn come
         * from the content.
         */
        @JvmStatic
        fun getTbxPlayerParams(content: Content): TbxPlayerParams? {
            return ExpRuntimeDataManager.getNetParams()?.let { netParams ->
                getTbxPlayerParams(netParams, content.id, content.getNetwork(), content.getUrn())
            }
        }

        /**
         * Returns null when network params are missing, or when neither a usable bookmark nor a
         * non-blank page id exists.
         */
        @JvmStatic
        fun getTbxPlayerParams(contentPage: ContentPage): TbxPlayerParams? {
            return ExpRuntimeDataManager.getNetParams()?.let { netParams ->
                if (contentPage.getContentType()?.isSerie() == true && !contentPage.bookmark?.contentId.isNullOrEmpty()) {
                    getTbxPlayerParams(
                        netParams = netParams, contentId = contentPage.bookmark?.contentId!!,
                        contentPage.networks.firstOrNull()?.network, contentPage.getUrn()
                    )
                } else {
                    contentPage.id?.let { contentId ->
                        if (contentId.isNotBlank()) {
                            // This return leaves the whole function, skipping the trailing null.
                            return getTbxPlayerParams(
                                netParams, contentId, contentPage.networks.firstOrNull()?.network, contentPage.getUrn()
                            )
                        }
                    }
                    null
                }
            }
        }
    }
}

/*
 * Builds the CastCustomData payload from TbxCastParams. It combines network params, an
 * entitlement, a content URL and the runtime user agent. customCastData simply forwards the
 * params' own entitlement and contentUrl to customCastDataForEntitlement.
 */
package com.melvaria.tbxplayer.extension

import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.melvaria.tbxcore.model.contenturl.ContentUrl
import com.melvaria.tbxcore.model.contenturl.Entitlement
import com.melvaria.tbxcore.model.tbxCast.CastCustomData
import com.melvaria.tbxcore.model.tbxCast.CastEventData
import com.melvaria.tbxcore.model.tbxCast.NextEpisode
import com.melvaria.tbxplayer.model.TbxCastParams

fun TbxCastParams.customCastData(): CastCustomData =
    customCastDataForEntitlement(entitlement = entitlement, contentUrl = contentUrl)

fun TbxCastParams.customCastDataForEntitlement(
    entitlement: Entitlement,
    contentUrl: ContentUrl
): CastCustomData {
    // mime is null when the entitlement has no content type.
    val data = CastEventData(
        token = netParams.jwt,
        profileId = netParams.profileId,
        deviceId = netParams.playerId,
        mime = entitlement.contentType?.mimeType,
        userAgent = RuntimeDataManager.userAgent
    )

    val nextContent = contentUrl.nextContent
    val serie = contentUrl.nextContent?.serie
    // The next-episode block exists only when both nextContent and its serie are present. A
    // missing season list becomes an empty list.
    val nextEpisode = if (nextContent != null && serie != null) {
        NextEpisode(
            serieId = serie.id,
            episodes = nextContent.seasonList ?: arrayListOf(),
            seasonId = nextContent.season,
            episodeId = nextContent.episode,
            contentId = contentUrl.content.id
        )
    } else {
        null
    }

    // licenseUrl is baseUrl trimmed with one trailing slash removed, so " /api/ " becomes "/api".
    // A duration of 90 becomes "90.0", and a null duration stays null. notificationContentIdIndex,
    // startAt and jsonData are fixed at -1.0, 0.0 and null.
    return CastCustomData(
        drmLicense = entitlement.drmLicense,
        provider = contentUrl.content.provider,
        licenseUrl = netParams.baseUrl.trim().removeSuffix("/"),
        eventData = data,
        nextEpisode = nextEpisode,
        notificationContentIdIndex = -1.0,
        channelId = ctaChannel,
        network = contentUrl.content.network,
        contentId = contentUrl.content.id,
        startAt = 0.0,
        contentDuration = contentUrl.content.duration?.toDouble()?.toString(),
        imageSet = imageSet,
        isLiveProgress = isLiveProgressBar,
        jsonData = null,
        ads = entitlement.ads,
        watermark = entitlement.watermark,
        hasCatchUp = contentUrl.content.hasCatchUp,
        broadcastList = broadcastList,
        netParams = netParams,
        isFree = contentUrl.content.isFree
    )
}

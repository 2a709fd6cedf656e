/*
 * Extension functions that pull display data out of the bootstrap, content, profile and component
 * models. The content navigation checks read the client config in ExpRuntimeDataManager.bootstrap,
 * so their answers follow whatever bootstrap is currently loaded. Avatar lookups and the brand id
 * read the same shared runtime data, while the converters build ComponentItem, Image and carousel
 * text-mode values from fields already on the receiver.
 */
package com.weldelix.expcore.extension

import android.text.Spanned

import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxcore.model.contenturl.Entitlement
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.Avatar
import com.weldelix.expcore.model.unity.ComponentItem
import com.weldelix.expcore.model.unity.ComponentParameters
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.model.unity.bootstrap.PackageUpgradeMessageInfo
import com.weldelix.expcore.model.unity.bootstrap.Profile
import com.weldelix.expcore.model.unity.bootstrap.Section
import com.weldelix.expcore.util.DateUtils
import com.weldelix.expcore.view.ui.widget.TbxCarouselItemView

fun Bootstrap.homeSection(): Section? =
    initialData?.sections?.homeSection

fun PackageUpgradeMessageInfo.parseHtmlMsg(): Spanned? =
    text?.parseHtml()

// Fills the urn and subscriber id placeholders of the url
fun PackageUpgradeMessageInfo.parseUrl(): String? =
    (urn?.let { url?.replace("[urn]", it) ?: url } ?: url)?.replace(
        "[suscriberId]",
        AuthManager.subscriberIdKey ?: "",
        true
    )


fun Content.hasEntitlementWithType(type: Entitlement.Type): Boolean =
    (entitlementTypeList?.find { it == type } != null)


/**
 * Opens the full player for a clip, or for content that does not open a content page, and only
 * with a MEDIA entitlement in either case; a null clip counts as false.
 */
fun Content.shouldNavigateToPlayer(): Boolean =
    (clip ?: false && hasEntitlementWithType(Entitlement.Type.MEDIA))
        || (!shouldNavigateToContentPage() && hasEntitlementWithType(Entitlement.Type.MEDIA))

/**
 * Same rule for the EMBEDDED entitlement, so a clip holding both entitlements makes both functions
 * true.
 */
fun Content.shouldNavigateToEmbeddedPlayer(): Boolean =
    (clip ?: false && hasEntitlementWithType(Entitlement.Type.EMBEDDED))
        || (!shouldNavigateToContentPage() && hasEntitlementWithType(Entitlement.Type.EMBEDDED))

/**
 * With no enableContentPage value, every non-episode type opens a content page. Once it is set,
 * only types whose name it contains do, and that can include episodes.
 */
fun Content.shouldNavigateToContentPage(): Boolean =
    (ExpRuntimeDataManager.bootstrap?.clientConfig?.enableContentPage.isNullOrEmpty() && !contentType.isEpisode)
        || (!ExpRuntimeDataManager.bootstrap?.clientConfig?.enableContentPage.isNullOrEmpty() && ExpRuntimeDataManager.bootstrap
    ?.clientConfig?.enableContentPage?.contains(contentType.name) == true)


fun Content.durationFormatted(): String? =
    duration?.let { DateUtils.get24HourMinFormatFromSeconds(it) }


/**
 * Arguments are positional, so their order must follow the ComponentItem constructor. Fields that
 * Content lacks are passed as null.
 */
fun Content.toComponentItem(): ComponentItem =
    ComponentItem(
        id,
        title,
        description,
        this,
        null,
        null,
        null,
        images,
        null,
        null,
        null,
        contentType,
        null,
        null,
        network,
        null,
        null,
        null,
        false,
        null,
        null,
        -1,
        hasCatchUp
    )

fun ArrayList<Content>.toArrayListOfComponentItem(): ArrayList<ComponentItem> =
    arrayListOf<ComponentItem>().apply {
        // The list built by map is discarded; items are appended in source order, and an empty
        // input gives an empty list.
        this@toArrayListOfComponentItem.map {
            add(it.toComponentItem())
        }
    }

/**
 * Each of these lookups searches by avatarID again and yields null when no avatar has that id.
 */
fun Profile.avatarImgUrl(): String? =
    ExpRuntimeDataManager.getAvatarById(avatarID)?.url

fun Profile.avatarImage(): Image? =
    ExpRuntimeDataManager.getAvatarById(avatarID)?.getImage()

fun Profile.avatar(): Avatar? =
    ExpRuntimeDataManager.getAvatarById(avatarID)

fun Avatar.getImage(): Image =
    Image(
        this.url,
        null,
        null,
        null
    )

/**
 * Returns a provider key, not a url. Channels wins when it is a valid channel key. Networks is
 * checked only when it is non-empty, and null is returned when neither matches.
 */
fun ComponentItem.brandImgUrl(): String? {
    var brandLogoId: String? = null
    if (ExpRuntimeDataManager.bootstrap?.initialData?.validChannelsContentProviders
            ?.containsKey(channels) == true
    ) {
        brandLogoId = channels
    } else {
        this.networks?.forEachIndexed { index, _ ->
            if (ExpRuntimeDataManager.bootstrap
                    ?.initialData?.validNetworksContentProviders
                    ?.containsKey(networks) == true
            )
                brandLogoId = networks
        }
    }
    return brandLogoId

}

fun ComponentParameters.TextModeType.toCarouselItemTextMode(): TbxCarouselItemView.TextMode =
    when (this) {
        ComponentParameters.TextModeType.INNER -> TbxCarouselItemView.TextMode.TEXT_MODE_INNER
        ComponentParameters.TextModeType.OUTER -> TbxCarouselItemView.TextMode.TEXT_MODE_OUTER
        ComponentParameters.TextModeType.NONE -> TbxCarouselItemView.TextMode.TEXT_MODE_NONE
        // UNKNOWN shows no text, like NONE.
        ComponentParameters.TextModeType.UNKNOWN -> TbxCarouselItemView.TextMode.TEXT_MODE_NONE
    }

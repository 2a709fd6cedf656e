package com.melvaria.tbxplayer.model

import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxcore.model.ImageSet
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.contenturl.ContentUrl
import com.melvaria.tbxcore.model.contenturl.Entitlement
import com.melvaria.tbxcore.model.tbxCast.CastCustomData
import com.melvaria.tbxplayer.extension.customCastData
import com.melvaria.tbxplayer.extension.getImagesSet

/**
 * Set of parameters required for casting to receive media.
 *
 * @property netParams [TbxNetParams] Networking object for handling the connection to the EndPoint URL.
 * @property entitlement [Entitlement] Object with the data used to get the final media url.
 * @property contentUrl [ContentUrl] the data from the EndPoint URL.
 * @property ctaChannel [String] vod or svod parameter used on the Health APIs Services.
 * @property isLiveProgressBar [Boolean] if it is set to 0, the progressbar will be shown as live.
 * @property videoPosition [Long] seek time to star the video.
 * @property isCastable [Boolean] if it is set to false, it will not show the cast button.
 *  @property broadcastList [List] of [Broadcast] for receiving the images needed for each channel's logo.
 *
 */
data class TbxCastParams(
  val netParams: TbxNetParams,
  val entitlement: Entitlement,
  val contentUrl: ContentUrl,
  val ctaChannel: String? = null,
  val isLiveProgressBar: Boolean = false,
  val videoPosition: Long,
  val isCastable: Boolean = false,
  val broadcastList: List<Broadcast>?,
) {

  /**
   * To get the custom data needed to send the metadata into the GCKMediaInformation.
   * [CastCustomData] receives all the information required for the Google Cast Receiver.
   *
   * @see CastCustomData
   * @return [CastCustomData]
   */
  val customCastData: CastCustomData by lazy {
    // Built lazily once per instance; because this is a data class, copy() creates a new instance
    // that recomputes it.
    this.customCastData()
  }

  /**
   * Bucket of images to use in Casting Controls.
   * [ImageSet] receives the small, medium and large sizes for the image.
   *
   * There are 2 main cases for the images we will receive from this method:
   * -> Broadcast (not audio only): We use the images of the Broadcast matching the content's network, or if there are none, the content images.
   * -> Otherwise: We use the content images.
   *
   * When there is no images, null is returned.
   *
   * @return [ImageSet] as sets of small, medium and large images.
   */
  val imageSet: ImageSet? by lazy {
    // Computed once on first access; later changes to the content objects are not reflected.
    processImageSet()
  }

  private fun processImageSet(): ImageSet? {
    // Broadcast images apply only to non-audio broadcasts; a null audioOnly counts as not
    // audio-only.
    val broadcastImages = if (contentUrl.content.contentType.isBroadcast && contentUrl.content.audioOnly != true) {
      // Takes the first broadcast whose networkCode matches the content network; if none matches
      // or it has no images, broadcastImages stays null.
      broadcastList?.firstOrNull { it.networkCode == contentUrl.content.network }?.images?.let {
        getImagesSet(it)
      }
    } else {
      null
    }
    // When broadcast images are null, content images are used; if those are also null, the result
    // is null.
    return broadcastImages
      ?: contentUrl.content.images?.let(::getImagesSet)
  }

}

/*
 * Fills carousel item data bindings with an item, its row parameters, a listener, a chosen image
 * and a pixel width and height. Each public bind call first runs setUpImageSize. That method picks
 * one of the item's images by forced ratio type or by row type. It sizes the cell from the size
 * registered under that ratio name, or else from a fixed dimension resource for the row type.
 * Inner and outer bindings also get calendar, play icon, brand URL and size-code values. The
 * section nav binding gets a see-more flag instead, and the see-more binding uses only the size.
 */
package com.weldelix.view.adapter

import android.content.Context
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.Image.RatioType
import com.melvaria.tbxcore.model.Size
import com.weldelix.R
import com.weldelix.databinding.UcCarouselItemInnerBinding
import com.weldelix.databinding.UcCarouselItemOuterBinding
import com.weldelix.databinding.UcCarouselItemSeeMoreBinding
import com.weldelix.databinding.UcSectionNavCarouselItemBinding
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.model.ComponentParameters
import com.weldelix.model.ComponentParameters.RowType
import com.weldelix.model.Item
import com.weldelix.util.Parser

object CarouselItem {
    /**
     * Binds the inner-text layout; it sets the same variables, from the same helpers, as the
     * outer-layout overload below.
     */
    fun bind(
        context: Context,
        binding: UcCarouselItemInnerBinding,
        item: Item,
        componentParam: ComponentParameters,
        listener: ICarouselItemListener,
        forceRatioType: RatioType? = null
    ) {
        // Width and height arrive already in pixels; image is null when no image of the item
        // matched the selection rules.
        val (width, height, image) = setUpImageSize(context, item, componentParam, forceRatioType)
        with(binding) {
            this.item = item
            this.compParams = componentParam
            this.callback = listener
            this.image = image
            this.showCalendar = showCalendar(item)
            this.showPlay = showPlayIcon(context, componentParam, item)
            this.brandUrl = setUpBrandAndNetwork(item)
            this.sizeCodeRatioType = setUpSizeCodeRatioType(componentParam, forceRatioType)
            this.width = width
            this.height = height
        }
    }

    fun bind(
        context: Context,
        binding: UcCarouselItemOuterBinding,
        item: Item,
        componentParam: ComponentParameters,
        listener: ICarouselItemListener,
        forceRatioType: RatioType? = null
    ) {
        val (width, height, image) = setUpImageSize(context, item, componentParam, forceRatioType)
        with(binding) {
            this.item = item
            this.compParams = componentParam
            this.callback = listener
            this.image = image
            this.showCalendar = showCalendar(item)
            this.showPlay = showPlayIcon(context, componentParam, item)
            this.brandUrl = setUpBrandAndNetwork(item)
            this.sizeCodeRatioType = setUpSizeCodeRatioType(componentParam, forceRatioType)
            this.width = width
            this.height = height
        }
    }

    /**
     * Binds the section nav layout, which takes no calendar, play icon, brand or size-code values,
     * only the see-more flag from the item.
     */
    fun bind(
        context: Context,
        binding: UcSectionNavCarouselItemBinding,
        item: Item,
        componentParam: ComponentParameters,
        listener: ICarouselItemListener,
        forceRatioType: RatioType? = null
    ) {
        val (width, height, image) = setUpImageSize(context, item, componentParam, forceRatioType)
        with(binding) {
            this.showSeeMore = item.showMore
            this.item = item
            this.compParams = componentParam
            this.callback = listener
            this.image = image
            this.width = width
            this.height = height
        }
    }

    fun bindSeeMore(
        context: Context,
        binding: UcCarouselItemSeeMoreBinding,
        item: Item,
        componentParam: ComponentParameters,
        listener: ICarouselItemListener,
        forceRatioType: RatioType? = null
    ) {
        // The picked image is discarded here; the see-more cell only needs its width and height.
        val (width, height, _) = setUpImageSize(context, item, componentParam, forceRatioType)
        with(binding) {
            this.item = item
            this.callback = listener
            this.width = width
            this.height = height
        }
    }

    /**
     * True only for SPORT items whose flight reports a future start.
     */
    private fun showCalendar(item: Item): Boolean =
        item.contentType == "SPORT" && item.flight.willStartInTheFuture

    private fun showPlayIcon(context: Context, componentParam: ComponentParameters, item: Item): Boolean {
        // Links whose url is "ficha" decide per content type; any other url, including a null
        // sectionLinked, falls to the single main-carousel flag.
        when (componentParam.sectionLinked?.url) {
            "ficha" -> {
                val hideForRelatedSeries = context.resources.getBoolean(R.bool.show_play_icon_related_series_carousel_items)
                val hideForRelatedMovies = context.resources.getBoolean(R.bool.show_play_icon_related_movie_carousel_items)
                // For example, with the series flag true and an item of type SERIE this returns
                // true, while a MOVIE item then depends only on the movie flag.
                return ((hideForRelatedSeries && item.contentType == "SERIE")
                        || (hideForRelatedMovies && item.contentType == "MOVIE"))
            }
            else -> {
                val hideForAllCarousels = context.resources.getBoolean(R.bool.show_play_icon_main_carousel_items)
                // ARTICLE items get false here whatever the resource flag says.
                return hideForAllCarousels && item.contentType != "ARTICLE"
            }
        }
    }

    /**
     * A null network yields a null brand URL without calling Parser.
     */
    private fun setUpBrandAndNetwork(item: Item): String? =
        item.network?.let { network ->
            Parser.getBrandUrl(item.channel, network.name)
        }

    // Simple and poster rows only keep a forced ratio type when it is a highlight.
    private fun setUpSizeCodeRatioType(
        componentParam: ComponentParameters,
        forceRatioType: RatioType? = null
    ): RatioType? = when {
        // Checked before the row type, so a highlight survives even on simple and poster rows.
        forceRatioType?.isHighLight() == true -> forceRatioType
        componentParam.rowType.isSimple() -> null
        componentParam.rowType.isPoster() -> null
        else -> forceRatioType
    }

    private fun setUpImageSize(
        context: Context, item: Item, componentParam: ComponentParameters, forceRatioType: RatioType? = null
    ): Triple<Float, Float, Image?> {
        // Priority: a forced ratio type wins, then double rows take a thumb, then poster items
        // take a poster, else the item's first image.
        val imageToUse: Image? = when {
            forceRatioType != null -> getImageWithForceRatioType(item, forceRatioType)
            componentParam.rowType.isDouble() -> getThumbOrFirstImageAvailable(item)
            else -> if (item.poster) getPosterOrFirstImageAvailable(item) else item.firstImage
        }

        // The forced ratio name is preferred over the picked image's own type, so a
        // CAROUSEL_HIGHLIGHT cell is sized as a highlight even though its image is chosen as a
        // THUMB.
        val size = forceRatioType?.name ?: imageToUse?.imgType?.name
        val apiSize: Size? = ExpRuntimeDataManager.getSizeByName(size)

        // The registered width is halved, then scaled by the pixel size of one sdp; for example, a
        // width of 400 gives 200 times that value. When the lookup yields no Size, the row type's
        // width resource is used.
        val width = apiSize?.width?.div(2)?.times(context.resources.getDimension(R.dimen._1sdp))
            ?: context.resources.getDimension(itemWidthDimenRes(componentParam))

        // Height follows the same halving and scaling, with its own fallback per row type.
        val height = apiSize?.height?.div(2)?.times(context.resources.getDimension(R.dimen._1sdp))
            ?: context.resources.getDimension(itemHeightDimenRes(componentParam))

        return Triple(width, height, imageToUse)
    }

    /**
     * Returns null when no image matches; it does not fall back to the first image, unlike the
     * other two pickers.
     */
    private fun getImageWithForceRatioType(item: Item, forceRatioType: RatioType): Image? =
        if (forceRatioType.isSectionNav()) {
            // Section nav uses a thumb or a square image.
            item.images.firstOrNull { (it.imgType == RatioType.THUMB || (it.getSize()?.width == it.getSize()?.height)) }
        } else {
            var ratioTypeToUse = forceRatioType
            // Highlight and simple-large cells take a THUMB image, while their size still comes
            // from the forced ratio name.
            if (forceRatioType.isHighLight() || forceRatioType.isSimpleLarge()) {
                ratioTypeToUse = RatioType.THUMB
            }
            item.images.firstOrNull { it.imgType?.equals(ratioTypeToUse) == true }
        }

    private fun getThumbOrFirstImageAvailable(item: Item): Image? =
        item.images.firstOrNull { it.imgType == RatioType.THUMB }
            ?: item.firstImage

    private fun getPosterOrFirstImageAvailable(item: Item): Image? =
        item.images.firstOrNull { it.imgType == RatioType.POSTER }
            ?: item.firstImage

    /**
     * Both when expressions cover every RowType, so a new RowType value needs a branch here and in
     * the height mapping.
     */
    private fun itemWidthDimenRes(compParam: ComponentParameters) = when (compParam.rowType) {
        RowType.SIMPLE, RowType.POSTER, RowType.DOUBLE, RowType.UNKNOWN -> R.dimen._100sdp
        RowType.SIMPLE_LARGE -> R.dimen._256sdp
    }

    private fun itemHeightDimenRes(compParam: ComponentParameters) = when (compParam.rowType) {
        RowType.SIMPLE, RowType.DOUBLE, RowType.UNKNOWN -> R.dimen._87sdp
        RowType.SIMPLE_LARGE -> R.dimen._144sdp
        // Poster rows share the 100sdp width but are taller than simple rows.
        RowType.POSTER -> R.dimen._148sdp
    }
}

/*
 * Renders one carousel tile as a FrameLayout: either a content item with image, brand, play and
 * live flags and text, or a "see more" tile. The constructors read styled attributes into
 * structure, type, text mode and flags, then inflate one of two data-binding layouts. Each public
 * setter stores its value and calls updateView, which sizes the image container from per-Type
 * dimension resources, starts the image load with a shared AnimationDrawable as placeholder, and
 * fills text containers according to the text mode. Only setStructure swaps the inflated layout;
 * the other setters change the current binding.
 */
package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import com.melvaria.tbxcore.extension.firstPosterImageOrNull
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.melvaria.tbxcore.extension.getFormattedImageUrl
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.util.UnityImageUtils
import com.weldelix.expcore.R
import com.weldelix.expcore.databinding.TbxCarouselItemViewBinding
import com.weldelix.expcore.databinding.TbxCarouselItemViewSeeMoreBinding
import com.weldelix.expcore.extension.brandImgUrl
import com.weldelix.expcore.extension.toText
import com.weldelix.expcore.model.unity.ComponentItem

class TbxCarouselItemView : FrameLayout {

    /**
     * Passes 0 for defStyleAttr and the library style as defStyleRes, so a view inflated from XML
     * without a theme attribute still gets the ExpCore_TbxCarouselItemView defaults.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        buildTbxCarouselItemView(attrs, 0, R.style.ExpCore_TbxCarouselItemView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        buildTbxCarouselItemView(attrs, defStyleAttr, R.style.ExpCore_TbxCarouselItemView)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        buildTbxCarouselItemView(attrs, defStyleAttr, defStyleRes)
    }

    /**
     * Ordinals matter because the XML structure attribute is mapped by index, so 0 means
     * CAROUSEL_ITEM; reordering changes what existing layouts inflate.
     */
    enum class Structure {
        CAROUSEL_ITEM,
        SEE_MORE
    }

    /**
     * Ordinals match the XML type attribute; the type selects thumb or poster image, the URL ratio
     * and the width and height resources.
     */
    enum class Type {
        CAROUSEL_ITEM_TYPE_SIMPLE,
        CAROUSEL_ITEM_TYPE_SIMPLE_LARGE,
        CAROUSEL_ITEM_TYPE_POSTER,
        CAROUSEL_ITEM_TYPE_POSTER_IN_SEARCH,
        CAROUSEL_ITEM_TYPE_DOUBLE,
        CAROUSEL_ITEM_TYPE_NAV
    }

    /**
     * TEXT_MODE_NONE is ordinal 0 and the attribute default, and setupTextViews does nothing for
     * it.
     */
    enum class TextMode {
        TEXT_MODE_NONE,
        TEXT_MODE_INNER,
        TEXT_MODE_OUTER,
        TEXT_MODE_SHOW
    }

    /**
     * After construction exactly one binding is non-null, matching the current structure;
     * updateView acts on whichever one exists.
     */
    private var _bindingItem : TbxCarouselItemViewBinding? = null
    private var _bindingSeeMore : TbxCarouselItemViewSeeMoreBinding? = null

    private var _showPlayIcon : Boolean = false
    private var _showLiveLabel : Boolean = false

    /**
     * Assigned in buildTbxCarouselItemView from every constructor, before any setter can reach
     * renderUnityImage; the same drawable instance is the loading placeholder for every load of
     * this view.
     */
    private lateinit var bgImageLoadingAnimation : AnimationDrawable

    private var _carouselItemStructure : Structure = Structure.values()[0]
    private var _carouselItemType : Type = Type.values()[0]
    private var _carouselItemTextMode : TextMode = TextMode.values()[0]
    /**
     * The true initial value is overwritten in the constructor, where a missing noCropImage
     * attribute yields false.
     */
    private var _noCropImage = true

    /**
     * Poster-in-search shares the poster ratio, and double and nav share the simple ratio, even
     * though their dimension resources differ.
     */
    private fun getCurrentImageSize() : Image.RatioType {
        return when (_carouselItemType){
            Type.CAROUSEL_ITEM_TYPE_SIMPLE -> Image.RatioType.CAROUSEL_SIMPLE
            Type.CAROUSEL_ITEM_TYPE_SIMPLE_LARGE -> Image.RatioType.CAROUSEL_SIMPLE_LARGE
            Type.CAROUSEL_ITEM_TYPE_POSTER -> Image.RatioType.CAROUSEL_POSTER
            Type.CAROUSEL_ITEM_TYPE_POSTER_IN_SEARCH -> Image.RatioType.CAROUSEL_POSTER
            Type.CAROUSEL_ITEM_TYPE_DOUBLE -> Image.RatioType.CAROUSEL_SIMPLE
            Type.CAROUSEL_ITEM_TYPE_NAV -> Image.RatioType.CAROUSEL_SIMPLE
        }
    }

    /**
     * attachToParent is true, so the inflated root becomes a child of this view; calling this
     * twice without removeAllViews would stack two layouts.
     */
    private fun populateBinding(){
        if (_carouselItemStructure == Structure.CAROUSEL_ITEM) {
            _bindingItem = TbxCarouselItemViewBinding.inflate(LayoutInflater.from(context), this@TbxCarouselItemView, true)
        } else {
            _bindingSeeMore = TbxCarouselItemViewSeeMoreBinding.inflate(LayoutInflater.from(context), this@TbxCarouselItemView, true)
        }
    }

    /**
     * Only a real change rebuilds, so setting the same structure twice keeps the existing binding
     * and its state. The children of the old binding are removed before the new one is inflated.
     */
    fun setStructure(structure : Structure){
        if (structure != _carouselItemStructure){
            _carouselItemStructure = structure
            _bindingItem = null
            _bindingSeeMore = null
            removeAllViews()
            populateBinding()
            updateView()
        }
    }

    /**
     * No setter compares old and new values; each call reruns updateView, which for an item tile
     * issues a new image load.
     */
    fun setType(type : Type){
        _carouselItemType = type
        updateView()
    }

    fun setTextMode(textMode : TextMode){
        _carouselItemTextMode = textMode
        updateView()
    }

    /**
     * With the SEE_MORE structure the item is dropped because _bindingItem is null, and
     * setStructure creates a fresh binding with no item, so the item must be set again after a
     * structure change.
     */
    fun setComponentItem(item : ComponentItem){
        _bindingItem?.item = item
        updateView()
    }

    fun setNoCropImage(noCropImage : Boolean){
        _noCropImage = noCropImage
        updateView()
    }

    fun setShowPlayIcon(showPlayIcon : Boolean){
        _showPlayIcon = showPlayIcon
        updateView()
    }

    fun setShowLiveLabel(showLiveLabel : Boolean){
        _showLiveLabel = showLiveLabel
        updateView()
    }

    private fun buildTbxCarouselItemView(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes : Int?) {
        isFocusable = true
        // The cast throws ClassCastException if the drawable resource is not an animation list;
        // the animation is started once here and reused for every load.
        bgImageLoadingAnimation = AppCompatResources.getDrawable(context, R.drawable.bg_loading_component_animation) as AnimationDrawable
        bgImageLoadingAnimation.setEnterFadeDuration(1)
        bgImageLoadingAnimation.setExitFadeDuration(500)
        bgImageLoadingAnimation.start()

        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.tbxCarouselItemView, defStyleAttr, defStyleRes ?: R.style.ExpCore_TbxCarouselItemView)
        array.apply {
            // getOrNull guards against out-of-range ordinals, so a type value of 9 gives null and
            // falls back to CAROUSEL_ITEM_TYPE_SIMPLE.
            _carouselItemStructure = Structure.values().getOrNull(getInteger(R.styleable.tbxCarouselItemView_structure, 0)) ?: Structure.values()[0]
            _carouselItemType = Type.values().getOrNull(getInteger(R.styleable.tbxCarouselItemView_type, 0)) ?: Type.values()[0]
            _carouselItemTextMode = TextMode.values().getOrNull(getInteger(R.styleable.tbxCarouselItemView_textMode, 0)) ?: TextMode.values()[0]

            // showLiveLabel has no attribute here and changes only through setShowLiveLabel.
            _showPlayIcon = getBoolean(R.styleable.tbxCarouselItemView_showPlayIcon, false)
            _noCropImage = getBoolean(R.styleable.tbxCarouselItemView_noCropImage, false)

            // The binding is inflated after the structure is read, so the XML structure picks the
            // layout; updateView is not called here, so binding sizes stay unset until the first
            // setter runs.
            populateBinding()
        }
        // Records the resolved attributes for layout inspection, using the same style fallback as
        // obtainStyledAttributes above.
        ViewCompat.saveAttributeDataForStyleable(this, context, R.styleable.tbxCarouselItemView, attrs, array, defStyleAttr, defStyleRes ?: R.style.ExpCore_TbxCarouselItemView)
    }

    private fun updateView(){
        // The see-more tile gets only a size, and with a null item no image is chosen.
        _bindingSeeMore?.apply {
            setUpImageSize(context, null).let {
                width = it.first
                height = it.second
            }

        }
        // brandUrl and the image are null until setComponentItem has stored an item.
        _bindingItem?.apply {
            showPlay = _showPlayIcon
            brandUrl = item?.brandImgUrl()
            showLiveLabel = _showLiveLabel

            // image container size
            setUpImageSize(context, item).let {
                width = it.first
                height = it.second

                // The third value is the chosen image, and null there makes renderUnityImage show
                // the static no-image drawable.
                renderUnityImage(it.third)
            }

            setupTextViews(this)
        }
        // Both calls are needed because the width and height given to the binding can change the
        // measured size, not only the drawing.
        invalidate()
        requestLayout()
    }

    /**
     * A null image sets the no-image resource directly without a load; otherwise the URL is built
     * from the current ratio and the noCrop flag.
     */
    private fun renderUnityImage(image : Image?){
        _bindingItem?.tbxCarouselItemViewImage?.apply {
            if (image == null){
                setImageResource(R.drawable.bg_carousel_item_no_image)
            } else {
                image.getFormattedImageUrl(getCurrentImageSize(), _noCropImage).let { url ->
                    scaleType = ImageView.ScaleType.CENTER
                    UnityImageUtils.PicassoLoadOnUnityImageBuilder(this, url).apply {
                        loadingDrawable(bgImageLoadingAnimation)
                        noImageResIs(R.drawable.bg_carousel_item_no_image)
                        buildAndRun()
                    }
                }
            }
        }
    }

    /**
     * inflate the text containers only when the text mode needs them
     */
    private fun setupTextViews(binding: TbxCarouselItemViewBinding){
        // OUTER and INNER inflate their stub once, and the titles are written only in the inflate
        // listener, so a later setComponentItem does not rewrite them; SHOW rewrites its texts on
        // every call.
        when(_carouselItemTextMode){
            TextMode.TEXT_MODE_OUTER ->
                if (!binding.tbxCarouselItemBottomContainer.isInflated){
                    // The listener must be set before inflate() so it runs during inflation and
                    // sees the just-created views.
                    binding.tbxCarouselItemBottomContainer.setOnInflateListener { _, inflated ->
                        inflated.findViewById<TextView>(R.id.tbx_carousel_item_view_outer_title).text = binding.item?.relatedContent?.title
                    }
                    // viewStub is null once inflated, hence the safe calls; the layout resource
                    // must be set before inflate().
                    binding.tbxCarouselItemBottomContainer.viewStub?.layoutResource = R.layout.tbx_carousel_item_view_text_outter
                    binding.tbxCarouselItemBottomContainer.viewStub?.inflate()
                }
            TextMode.TEXT_MODE_INNER ->
                if (!binding.tbxCarouselItemOverContainer.isInflated){
                    binding.tbxCarouselItemOverContainer.setOnInflateListener { _, inflated ->
                        inflated.findViewById<TextView>(R.id.tbx_carousel_item_view_inner_title).text = binding.item?.relatedContent?.title
                        inflated.findViewById<TextView>(R.id.tbx_carousel_item_view_inner_subtitle).text = binding.item?.relatedContent?.networkList?.firstOrNull()?.name
                    }
                    binding.tbxCarouselItemOverContainer.viewStub?.layoutResource = R.layout.tbx_carousel_item_view_title_inner
                    binding.tbxCarouselItemOverContainer.viewStub?.inflate()
                }
            TextMode.TEXT_MODE_SHOW -> {
                binding.tbxCarouselItemBottomLayout.root.visibility = View.VISIBLE
                binding.item?.relatedContent?.let {
                    // Season 2, episode "5" and title "Pilot" give "S 2 E 5 : Pilot"; a null
                    // season shows "?", and an empty episode string becomes "?" through ifEmpty.
                    binding.tbxCarouselItemBottomLayout.tbxCarouselItemViewEpisodeTitle.text = "S " + (it.season ?: "?") +
                            " E " +  (it.episode?.ifEmpty { "?" }) +
                            " : " + it.title
                }
                binding.tbxCarouselItemBottomLayout.tbxCarouselItemViewEpisodeDescription.text =
                    binding.item?.relatedContent?.description
                binding.tbxCarouselItemBottomLayout.tbxCarouselItemViewEpisodeGenres.text =
                    binding.item?.relatedContent?.genres?.toText()
                binding.tbxCarouselItemBottomLayout.tbxCarouselItemViewEpisodeCast.text =
                    binding.item?.relatedContent?.participants?.cast?.toText()
            }
            else -> {}
        }
    }

    /**
     * Returns width and height in pixels from getDimension plus the image picked by type: thumb
     * for simple, large, double and nav, poster for both poster types.
     */
    private fun setUpImageSize(context: Context, item: ComponentItem?) : Triple<Float, Float, Image?> {
        var image: Image? = null

        item?.let { i ->
            when (_carouselItemType) {
                Type.CAROUSEL_ITEM_TYPE_SIMPLE,
                Type.CAROUSEL_ITEM_TYPE_SIMPLE_LARGE,
                Type.CAROUSEL_ITEM_TYPE_DOUBLE,
                Type.CAROUSEL_ITEM_TYPE_NAV -> image = i.relatedContent?.images?.firstThumbImageOrNull()
                Type.CAROUSEL_ITEM_TYPE_POSTER,
                Type.CAROUSEL_ITEM_TYPE_POSTER_IN_SEARCH -> image =
                    i.relatedContent?.images?.firstPosterImageOrNull()
            }
        }

        // For CAROUSEL_ITEM_TYPE_SIMPLE this reads the _100sdp width and _56sdp height resources.
        val width = context.resources.getDimension(itemWidthDimenRes())
        val height = context.resources.getDimension(itemHeightDimenRes())

        return Triple(width, height, image)
    }

    @DimenRes
    private fun itemWidthDimenRes() : Int {
        // The else branch covers only CAROUSEL_ITEM_TYPE_NAV, because every other type has its own
        // branch.
        return when (_carouselItemType) {
            Type.CAROUSEL_ITEM_TYPE_SIMPLE -> R.dimen._100sdp
            Type.CAROUSEL_ITEM_TYPE_SIMPLE_LARGE -> R.dimen._200sdp
            Type.CAROUSEL_ITEM_TYPE_POSTER -> R.dimen._68sdp
            Type.CAROUSEL_ITEM_TYPE_POSTER_IN_SEARCH -> R.dimen._56sdp
            Type.CAROUSEL_ITEM_TYPE_DOUBLE -> R.dimen._100sdp
            // Nav
            else -> R.dimen._100sdp
        }
    }

    @DimenRes
    private fun itemHeightDimenRes() : Int {
        // DOUBLE and NAV share the _87sdp height, and NAV reaches it through the else branch.
        return when (_carouselItemType) {
            Type.CAROUSEL_ITEM_TYPE_SIMPLE -> R.dimen._56sdp
            Type.CAROUSEL_ITEM_TYPE_SIMPLE_LARGE -> R.dimen._112sdp
            Type.CAROUSEL_ITEM_TYPE_POSTER -> R.dimen._100sdp
            Type.CAROUSEL_ITEM_TYPE_POSTER_IN_SEARCH -> R.dimen._84sdp
            Type.CAROUSEL_ITEM_TYPE_DOUBLE -> R.dimen._87sdp
            // Nav
            else -> R.dimen._87sdp
        }
    }
}

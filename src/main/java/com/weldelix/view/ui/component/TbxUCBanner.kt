/*
 * Builds a swipeable carousel of banner items and shows or hides it depending on whether any items
 * are visible. A Builder collects the constructor arguments, `createView` inflates the layout
 * through the base class, and `bindContent` sizes the container and installs a page listener that
 * builds each page with TbxUCBannerItemView. When the visible item list changes,
 * `onVisibleItemsChanged` reruns `bindContent` on the main thread. The banner type chooses the
 * size name, the fallback aspect ratio and a size multiplier.
 */
package com.weldelix.view.ui.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.CirclePageIndicator
import com.synnapps.carouselview.ViewListener
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.Size
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.databinding.UnityComponentBannerBinding
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.view.ui.sectionComponents.TbxSCBanner
import com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem
import com.weldelix.util.Parser
import com.weldelix.util.Preferences
import kotlin.math.roundToInt

/**
 * The constructor is private, so instances come only from Builder.build().
 */
class TbxUCBanner private constructor(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    var inflater: LayoutInflater,
    var type: Type = Type.SIMPLE,
    var scaleType: ImageView.ScaleType?,
    items: ArrayList<TbxSCBannerItem>,
    var onClickListener: ((TbxSCBannerItem) -> Unit)? = null
) : TbxSCBanner<UnityComponentBannerBinding>(context, lifecycleOwner, items) {

    companion object {
        const val BANNER = "BANNER"
        const val BANNERAPP = "BANNERAPP"
    }

    enum class Type {
        SIMPLE, CHANNEL
    }

    /**
     * Reads through `mBinding`, so it is null until the view has been created.
     */
    val carouselView: CarouselView? get() = mBinding?.customCarouselView

    /**
     * Looks up the indicator inside the carousel's own hierarchy on every access, and yields null
     * if there is no binding.
     */
    private val carouselIndicator: CirclePageIndicator?
        get() = mBinding?.customCarouselView?.findViewById(
            R.id.indicator
        )

    override fun getLayoutId(): Int {
        return R.layout.unity_component_banner
    }

    /**
     * Passes the stored inflater to the base class `createView`, so callers only supply the
     * container.
     */
    fun createView(container: ViewGroup?, lifecycleOwner: LifecycleOwner): View {
        return createView(inflater, container, lifecycleOwner)
    }

    override fun bindContent(binding: UnityComponentBannerBinding) {
        binding.apply {
            // An empty list collapses the whole component, and no page listener is installed.
            if (viewModel.visibleItemList.currentList.isEmpty()) {
                root.visibility = View.GONE
            } else {
                root.visibility = View.VISIBLE
                customCarouselView.pageCount = viewModel.visibleItemList.currentList.size
                // SIMPLE uses ratio 2.4 with multiplier 1, and CHANNEL uses ratio 2.0 with
                // multiplier 2; the ratio applies only if no configured size with that name is
                // found.
                val (sizeName, fallbackRatio, sizeMultiplier) = when (type) {
                    Type.SIMPLE -> {
                        Triple(BANNERAPP, 2.4, 1)
                    }
                    Type.CHANNEL -> {
                        Triple(BANNER, 2.0, 2)
                    }
                }
                val size = Parser.getSizeByName(Config.getInstance().sizes, sizeName)
                val ratio = size?.ratio ?: fallbackRatio
                if (viewModel.visibleItemList.currentList.isNotEmpty()) {
                    bannerContainer.apply {
                        Parser.getWindowSize(this@TbxUCBanner.context).apply {
                            // Height is rounded before it is multiplied. With x = 1920, SIMPLE at
                            // 2.4 gives 800 × 1 = 800 and a width of 1920, while CHANNEL at 2.0
                            // gives 960 × 2 = 1920 and a width of 3840.
                            minimumHeight = (x / ratio).roundToInt() * sizeMultiplier
                            minimumWidth = x * sizeMultiplier
                        }
                    }
                }
                // The listener is installed after `pageCount` is set, so pages are built for the
                // current item count.
                carouselView?.setViewListener(
                    carouselViewListener(
                        inflater,
                        viewModel.visibleItemList.currentList,
                        size,
                        scaleType
                    )
                )
            }
        }
    }

    private fun carouselViewListener(
        inflater: LayoutInflater,
        itemsCarousel: ArrayList<TbxSCBannerItem>,
        imgSize: Size?,
        scaleType: ImageView.ScaleType?
    ): ViewListener {
        // Hides the dots when there is zero or one page, but keeps their space because INVISIBLE
        // is used rather than GONE.
        carouselIndicator?.visibility = if (itemsCarousel.size <= 1) View.INVISIBLE else View.VISIBLE
        return ViewListener { position ->
            val listener = View.OnClickListener {
                // The item is read from the captured list at click time, using the page position.
                val item = itemsCarousel[position]
                onClickListener?.invoke(item)
            }
            // If the binding has been released, the page is null.
            val view = mBinding?.customCarouselView?.let {
                TbxUCBannerItemView.createView(
                    inflater,
                    it,
                    itemsCarousel[position],
                    null,
                    if (imgSize != null) Image.RatioType.BANNERAPP else Image.RatioType.BANNER,
                    scaleType,
                    LocalizationManager.getLocale(context, R.string.banner_live_now),
                    LocalizationManager.getLocale(context, R.string.banner_live),
                    listener
                )
            }
            // Only the first page takes focus, and only when preferences name the banner as the
            // first component.
            if (position == 0
                && Preferences.getFirstComponent() == "banner"
                && view != null
            ) {
                view.requestFocus()
            }
            view
        }
    }

    override fun onVisibleItemsChanged(items: ArrayList<TbxSCBannerItem>) {
        // Posting runs `bindContent` on the main thread. The binding is checked when the post
        // runs, so a view destroyed in the meantime is skipped.
        Handler(Looper.getMainLooper()).post {
            mBinding?.also { binding ->
                bindContent(binding)
            }
        }
    }

    /**
     * `lifecycleOwner` and `scaleType` have no setter methods, so they can only be given through
     * the constructor.
     */
    data class Builder(
        var context: Context,
        var lifecycleOwner: LifecycleOwner,
        var inflater: LayoutInflater,
        var type: Type = Type.SIMPLE,
        var scaleType: ImageView.ScaleType?,
        var items: ArrayList<TbxSCBannerItem> = arrayListOf(),
        var onClickListener: ((TbxSCBannerItem) -> Unit)? = null
    ) {
        fun context(context: Context) = apply { this.context = context }
        fun inflater(inflater: LayoutInflater) = apply { this.inflater = inflater }
        fun type(type: Type) = apply { this.type = type }
        fun items(items: ArrayList<TbxSCBannerItem>) = apply { this.items = items }
        fun onClickListener(onClickListener: (TbxSCBannerItem) -> Unit) = apply {
            this.onClickListener = onClickListener
        }

        /**
         * Passes `items` by reference, so changes made to the list afterwards are seen by the
         * banner.
         */
        fun build(): TbxUCBanner {
            return TbxUCBanner(
                context,
                lifecycleOwner,
                inflater,
                type,
                scaleType,
                items,
                onClickListener
            )
        }
    }
}

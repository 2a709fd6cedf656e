/*
 * Inflates one banner page and binds its item, ratio type, scale type, live labels and click
 * handler to the layout. A page can show its network only if the item has a non-blank network
 * value and the running package is not one of a fixed set. TbxUCBanner calls `createView` once per
 * page.
 */
package com.weldelix.view.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.melvaria.tbxcore.model.Image
import com.weldelix.databinding.UnityComponentBannerItemBinding
import com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem
import com.weldelix.util.Functions
import kotlin.jvm.JvmStatic

object TbxUCBannerItemView {

    @JvmStatic
    fun createView(
        inflater: LayoutInflater,
        parent: ViewGroup,
        item: TbxSCBannerItem,
        lifecycleOwner: LifecycleOwner? = null,
        imageSize: Image.RatioType,
        scaleType: ImageView.ScaleType?,
        liveNowText: String?,
        liveText: String?,
        onClickListener: View.OnClickListener?
    ): View {
        // Inflated without attaching to the parent; the caller adds the returned root.
        val binding: UnityComponentBannerItemBinding =
            UnityComponentBannerItemBinding.inflate(inflater, parent, false)
        binding.apply {
            // The lifecycle owner may be null, which the carousel caller always passes.
            this.lifecycleOwner = lifecycleOwner
            this.item = item
            this.ratioType = imageSize
            this.scaleType = scaleType
            this.liveText = liveText
            this.liveNowText = liveNowText
            // A null listener leaves the root without a click handler.
            root.setOnClickListener(onClickListener)

            applyShowNetworkCondition(item) { condition ->
                binding.showNetwork = condition
            }
        }
        return binding.root
    }

    // Networks are hidden for these apps even when the item has them
    private inline fun applyShowNetworkCondition(
        item: TbxSCBannerItem,
        block: (Boolean) -> Unit
    ) {
        // This is true only when `networks` is neither null nor blank and the package name matches
        // none of the listed values. For example, an item with networks set, running under any
        // other package, yields true.
        val showNetwork =
            !item.cItem.networks.isNullOrBlank()
                    && Functions.getPackageName() != "com.play.aeBrasil"
                    && Functions.getPackageName() != "com.play.aelatam"
                    && Functions.getPackageName() != "com.play.historyBrasil"
                    && Functions.getPackageName() != "com.play.historyLatam"
                    && Functions.getPackageName() != "com.play.lifeTimelatam"
                    && Functions.getPackageName() != "com.play.lifeTimeBrasil"
                    && Functions.getPackageName() != "com.go.cableonda"
                    && Functions.getPackageName() != "com.play.inti"
        // The block runs synchronously, so `showNetwork` is set before the root is returned.
        block.invoke(showNetwork)
    }
}

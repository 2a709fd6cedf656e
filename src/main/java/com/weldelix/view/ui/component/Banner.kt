/*
 * Shows a list of Item objects as a banner carousel and turns taps on its entries into playback,
 * entitlement, detail or section launches. getComponent stores the items, listener, inflater and
 * container, builds a TbxUCBanner from them and returns its view, hidden when the list is empty.
 * forceUpdateView either switches that view's visibility or pushes freshly mapped entries into the
 * banner, and does nothing until getComponent has produced a view. A tap is matched back to its
 * source Item by id, and processOnItemClick then picks exactly one action.
 */
package com.weldelix.view.ui.component

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.lifecycle.LifecycleOwner

import com.weldelix.config.Config
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.extension.shouldNavigateToEmbeddedPlayer
import com.weldelix.expcore.extension.shouldNavigateToPlayer
import com.weldelix.expcore.view.ui.sectionComponents.TbxSCBannerItem
import com.weldelix.model.CTAItem
import com.weldelix.model.Component
import com.weldelix.model.ComponentUpdate
import com.weldelix.model.Entitlement
import com.weldelix.model.Item
import com.weldelix.util.Parser
import com.weldelix.utils.MigrationHelper

class Banner(var context: Context, var lifecycleOwner: LifecycleOwner) : OnLazyLoadComponent {
    private var view: View? = null
    private var id: String? = null
    private var itemList: ArrayList<Item> = arrayListOf()
    private var eventListener: OnLoadToActivity? = null
    private var inflater: LayoutInflater? = null
    private var parentView: ViewGroup? = null
    private var isVisible = false
    private var tbxUCBanner: TbxUCBanner? = null

    /**
     * Concatenating with an empty string turns an unset id into the text "null" instead of
     * returning a null value.
     */
    override fun getComponentID(): String = "" + id

    override fun canHandle(check: String): Boolean = "banner" == check

    override fun getComponent(
        v: View,
        component: Component,
        inflater: LayoutInflater,
        container: ViewGroup?,
        items: ArrayList<Item>,
        eventListener: OnLoadToActivity?,
        sectionId: String,
        isLandscape: Boolean,
        isTablet: Boolean,
    ): View? {
        id = component.id
        itemList = items
        this.eventListener = eventListener
        this.inflater = inflater
        parentView = container

        // Must run after inflater and itemList are stored, because the builder reads both; with a
        // null inflater tbxUCBanner stays null and so does the returned view.
        createTbxUCBanner(context)

        view = tbxUCBanner?.createView(parentView, lifecycleOwner)
        isVisible = true
        // An empty list still yields a view, only marked GONE, while isVisible stays true.
        itemList.takeIf { it.isEmpty() }?.apply {
            view?.visibility = View.GONE
        }

        return view
    }

    /**
     * Serializes forced updates on this instance, so a visibility change and an entry rebuild
     * cannot interleave.
     */
    @Synchronized
    override fun forceUpdateView(componentUpdate: ComponentUpdate) {
        if (null != view) {
            if (componentUpdate.isComponent) {
                view!!.visibility = if (componentUpdate.isEventShow) View.VISIBLE else View.GONE
                isVisible = componentUpdate.isEventShow
            } else {
                // Remaps the itemList stored by getComponent, since forceUpdateView itself never
                // replaces it.
                updateTbxUCBanner()
            }
        }
    }

    override fun loadComponentItems(items: ArrayList<Item>) {
    }

    private fun createTbxUCBanner(context: Context) {
        inflater?.let { inflater ->
            val bannerItemList = itemList.map { item ->
                TbxSCBannerItem(
                    cItem = MigrationHelper.legacyItemToComponentItem(item),
                    showPlay = (item.shouldNavigateToPlayer() || item.shouldNavigateToEmbeddedPlayer()),
                )
            }
            tbxUCBanner =
                TbxUCBanner.Builder(
                    context = context,
                    lifecycleOwner = lifecycleOwner,
                    inflater = inflater,
                    scaleType = ImageView.ScaleType.FIT_CENTER,
                ).apply {
                    items = ArrayList(bannerItemList)
                    // Maps the tapped banner entry back to its legacy Item by id; with duplicate
                    // ids the first match wins, and an unmatched id does nothing.
                    onClickListener { item ->
                        val clickedItem = itemList.firstOrNull { it.id == item.cItem.id }
                        clickedItem?.apply {
                            processOnItemClick(this, inflater)
                        }
                    }
                }.build()
        }
    }

    private fun updateTbxUCBanner() {
        // Same mapping as in createTbxUCBanner: showPlay is true when the item leads to the player
        // or the embedded player.
        val bannerItemList = itemList.map { item ->
            TbxSCBannerItem(
                cItem = MigrationHelper.legacyItemToComponentItem(item),
                showPlay = (item.shouldNavigateToPlayer() || item.shouldNavigateToEmbeddedPlayer()),
            )
        }
        tbxUCBanner?.updateItemList(ArrayList(bannerItemList))
    }

    private fun processOnItemClick(item: Item, inflater: LayoutInflater) {
        // Checked in priority order: the item's own player target, then a playable relatedContent,
        // then launches based on contentType.
        if(item.shouldNavigateToPlayer() || item.shouldNavigateToEmbeddedPlayer()) {
            // The last CTAItem argument is true only when live is exactly true and the item has
            // catch-up.
            eventListener?.getEntitlements(
                CTAItem(item, Parser.isEmbbed(item), null, null, null, false, item.live == true && item.hasCatchUp())
            )
        } else if(item.relatedContent != null && (item.relatedContent.shouldNavigateToPlayer() || item.relatedContent.shouldNavigateToEmbeddedPlayer())) {
            eventListener?.openPlayer(item.relatedContent)
        } else if (item.contentType != null) {
            // The hosting context handles launch messages
            val handler = Handler (inflater.context as Handler.Callback )

            val message: Message
            // Lets only the first matching launch fire: an item with both a relatedContentId and
            // an externalUrl sends only the detail message.
            var launchedSomething = false

            // Null and empty ids are both skipped, so an item with only an externalUrl or a
            // sectionUrl falls through to the next check.
            if (item.relatedContentId != null && item.relatedContentId != "") {
                message = Message().apply {
                    arg1 = Config.TYPE_FICHA_LAUNCH
                    obj = item.relatedContentId
                }
                handler.sendMessage(message)
                launchedSomething = true
            }

            item.externalUrl?.also { externalUrl ->
                if (externalUrl.isNotEmpty() && !launchedSomething) {
                    eventListener?.launchEntitlement(
                        Entitlement(
                            item.title,
                            item.externalUrl
                        ), null, item.network?.network
                    )
                    launchedSomething = true
                }
            }

            item.sectionUrl?.also { sectionUrl ->
                if (!launchedSomething) {
                    // Takes the Handler.Callback from the banner view's context instead of the
                    // inflater's, so it relies on getComponent having already created that view.
                    val sectionHandler = Handler(view!!.context as Handler.Callback)
                    val sectionMessage = Message().apply {
                        arg1 = Config.TYPE_LAUNCH_SECTION
                        obj = sectionUrl
                    }
                    sectionHandler.sendMessage(sectionMessage)
                }
            }
        }
    }

    override fun errorLoadComponent(error: String) {
    }
}

package com.weldelix.section.widget

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.weldelix.config.Config
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.extension.shouldNavigateToEmbeddedPlayer
import com.weldelix.expcore.extension.shouldNavigateToPlayer
import com.weldelix.model.CTAItem
import com.weldelix.model.Entitlement
import com.weldelix.model.Item
import com.weldelix.util.Parser

/**
 * Decides what a tap on a carousel or related item opens: the player when the item (or its
 * related content) can be played, otherwise its content page, an external link or a section.
 * Launch messages go to the activity, which must implement Handler.Callback.
 */
class PlayerOrContentPageCoordinator(
    private val item: Item,
    private val activity: Activity?,
    private val eventListener: OnLoadToActivity?
) {

    fun handleItemSelected() {
        // The see-more tile only carries the section it links to.
        if (item.showMore) {
            item.sectionUrl?.let { sendMessage(Config.TYPE_LAUNCH_SECTION, it) }
            return
        }

        val hasType = item.contentType != null
        val related = item.relatedContent

        // The order of checks matters. A playable item comes before its related content, which
        // comes before the page, link and section targets. Only an item with a contentType is
        // played directly.
        if (hasType && (item.shouldNavigateToPlayer() || item.shouldNavigateToEmbeddedPlayer())) {
            // Playback starts by asking for entitlements, with no start/end window or player id.
            // Catch-up is flagged only for a live item that has it.
            eventListener?.getEntitlements(
                CTAItem(item, Parser.isEmbbed(item), null, null, null, false, item.live == true && item.hasCatchUp())
            )
        } else if (related != null && (related.shouldNavigateToPlayer() || related.shouldNavigateToEmbeddedPlayer())) {
            eventListener?.openPlayer(related)
        } else if (!item.relatedContentId.isNullOrEmpty()) {
            sendMessage(Config.TYPE_FICHA_LAUNCH, item.relatedContentId)
        } else if (!item.externalUrl.isNullOrEmpty()) {
            eventListener?.launchEntitlement(Entitlement(item.title, item.externalUrl), null, item.network?.network)
        } else if (item.sectionUrl != null) {
            sendMessage(Config.TYPE_LAUNCH_SECTION, item.sectionUrl)
        } else if (hasType && item.id != null) {
            sendMessage(Config.TYPE_FICHA_LAUNCH, item.id)
        }
    }

    private fun sendMessage(type: Int, value: String) {
        // When the activity is null or not a Handler.Callback, the launch is dropped without
        // notice.
        val callback = activity as? Handler.Callback ?: return
        // The Handler is bound to the calling thread's looper, so the activity handles the message
        // after this call returns, not inline.
        Handler(callback).sendMessage(Message().apply {
            arg1 = type
            obj = value
        })
    }
}

/*
 * Converts legacy Item and EPGItem objects into ComponentItem, so older models can be used where
 * the newer type is expected. Item maps nearly field for field, with its network reduced to the
 * network's name. EPGItem has fewer fields, so the rest are set to null.
 */
package com.weldelix.utils

import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.model.unity.ComponentItem
import com.weldelix.model.EPGItem
import com.weldelix.model.Item

class MigrationHelper {

    companion object {
        fun legacyItemToComponentItem(item: Item): ComponentItem {
            return ComponentItem(
                id = item.id,
                title = item.title,
                description = item.description,
                relatedContent = item.relatedContent,
                url = item.url,
                externalUrl = item.externalUrl,
                schedule = item.schedule,
                images = item.images,
                order = item.order,
                life = item.life,
                flight = item.flight,
                contentType = try {
                    // The content type text must match an enum constant name exactly, including
                    // case. A null or unmatched value falls back to UNKNOWN instead of throwing.
                    Content.ContentType.valueOf(item.contentType ?: "")
                } catch (e: Exception) {
                    Content.ContentType.UNKNOWN
                },
                release = item.release,
                duration = item.duration.toString(),
                networks = item.network?.name,
                channels = item.channel,
                isLive = item.live,
                sectionUrl = item.sectionUrl,
                externalUrlTarget = item.externalUrlTarget
            )
        }

        fun legacyEPGItemToComponentItem(item: EPGItem): ComponentItem {
            return ComponentItem(
                id = item.id,
                title = item.title,
                description = item.description,
                schedule = null,
                relatedContent = null,
                url = null,
                externalUrl = null,
                images = item.images,
                order = null,
                life = null,
                flight = null,
                contentType = try {
                    // Uses the same UNKNOWN fallback as the Item conversion above.
                    Content.ContentType.valueOf(item.contentType ?: "")
                } catch (e: Exception) {
                    Content.ContentType.UNKNOWN
                },
                release = item.release,
                duration = item.duration.toString(),
                networks = null,
                channels = null,
                isLive = item.isLive,
                sectionUrl = null,
                externalUrlTarget = null
            )
        }
    }
}

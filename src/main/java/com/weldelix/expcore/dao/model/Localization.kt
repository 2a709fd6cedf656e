package com.weldelix.expcore.dao.model

import androidx.room.ColumnInfo
import org.joda.time.DateTime

/**
 * Language of the cached localization values, how long they stay valid and when they were stored.
 * Embedded in SessionData under the loc_ prefix.
 */
data class Localization(
    @ColumnInfo(name = "lang") val lang: String?,
    @ColumnInfo(name = "expiration_minutes") val expireMinutes: Int,
    @ColumnInfo(name = "created") val created: DateTime?
)

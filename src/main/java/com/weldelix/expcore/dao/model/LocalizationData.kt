package com.weldelix.expcore.dao.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One localized text: its key, the text and the language it belongs to.
 */
@Entity
data class LocalizationData(
    @PrimaryKey @ColumnInfo(name = "key") val id: String,
    @ColumnInfo(name = "value") val value: String,
    @ColumnInfo(name = "lang") val lang: String
)

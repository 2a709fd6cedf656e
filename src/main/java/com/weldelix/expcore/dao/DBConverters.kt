/*
 * Room type converters that store Joda DateTime values as epoch-millisecond Long columns and read
 * them back, passing null through both ways.
 */
package com.weldelix.expcore.dao

import androidx.room.TypeConverter
import org.joda.time.DateTime

class DBConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): DateTime? {
        return if (value != null) {
            // Rebuilt in the default time zone, so the instant survives but not any zone it had
            // before storage.
            DateTime(value)
        } else {
            null
        }
    }

    @TypeConverter
    fun dateToTimestamp(date: DateTime?): Long? {
        return date?.millis
    }
}

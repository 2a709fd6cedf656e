/*
 * Declares the Room database over the session and localization entities; Room generates
 * AppDatabase_Impl, which builds the tables and hands out one DAO of each kind.
 */
package com.weldelix.expcore.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.weldelix.expcore.dao.model.LocalizationData
import com.weldelix.expcore.dao.model.SessionData

@Database(entities = [SessionData::class, LocalizationData::class], version = 1, exportSchema = false)
@TypeConverters(DBConverters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun sessionDataDao(): SessionDataDao

    abstract fun localizationDataDao(): LocalizationDataDao
}

/*
 * Room DAO for the session_data row: suspend writes, plus blocking reads of the whole row or of
 * just its localization columns under the names that Localization expects.
 */
package com.weldelix.expcore.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.weldelix.expcore.dao.model.Localization
import com.weldelix.expcore.dao.model.SessionData

@Dao
interface SessionDataDao {
    /**
     * REPLACE overwrites the row already stored under the same id instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sessionData: SessionData)

    @Delete
    suspend fun delete(sessionData: SessionData)

    @Update
    suspend fun update(sessionData: SessionData)

    /**
     * Returns null when no row matches the id.
     */
    @Query("SELECT * FROM session_data WHERE id LIKE :id LIMIT 1")
    fun getSessionData(id: String): SessionData?

    @Query("SELECT loc_lang as lang, loc_expiration_minutes as expiration_minutes, loc_created as created FROM session_data")
    fun getLocalizationInfo(): Localization?

    /**
     * The session row written at database creation.
     */
    fun get(): SessionData? = getSessionData(SessionData.DEFAULT_ID)
}

/*
 * Room DAO for localized key/value strings tagged by lang. Reads filter by lang, while both
 * setNewValues overloads replace the table's contents by calling deleteAll and then insertAll in
 * that order.
 */
package com.weldelix.expcore.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.weldelix.expcore.dao.model.LocalizationData

@Dao
interface LocalizationDataDao {
    @Query("SELECT * FROM LocalizationData WHERE lang = :lang")
    fun getAll(lang: String): List<LocalizationData>

    @Query("SELECT * FROM LocalizationData WHERE `key` = :id AND lang = :lang")
    fun findById(id: String, lang: String): LocalizationData

    /**
     * Yields the number of matching rows, 0 when the language has none; limit 1 only caps the
     * single result row.
     */
    @Query("SELECT count(`key`) FROM LocalizationData WHERE lang = :lang limit 1")
    fun amountValueByLang(lang: String): Int

    /**
     * Rows that clash on a unique constraint replace the stored ones instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(vararg localizationData: LocalizationData)

    @Delete
    suspend fun delete(sessionData: LocalizationData)

    @Query("DELETE FROM LocalizationData")
    suspend fun deleteAll()

    suspend fun setNewValues(data: HashMap<String, String>?, lang: String) {
        // Clears rows of every language, not only lang, so afterwards the table holds just the new
        // set.
        deleteAll()
        val datas = arrayListOf<LocalizationData>()
        // A null map inserts nothing, leaving the table empty.
        data?.forEach {
            datas.add(LocalizationData(it.key, it.value, lang))
        }
        return insertAll(*datas.toTypedArray())
    }

    suspend fun setNewValues(data: Array<LocalizationData>) {
        deleteAll()
        return insertAll(*data)
    }
}

/*
 * Keeps SinglePage objects in a path-keyed map with a five-minute expiry, and in a navigation
 * history list. getInstance hands out one shared manager. The map lives in the companion, so every
 * instance shares it, while each instance has its own history. cleanCache empties both.
 */
package com.weldelix.expcore.managers

import com.weldelix.expcore.extension.DateTimeExtensions.isFromFuture
import com.weldelix.expcore.model.unity.api.SinglePage
import java.util.LinkedList
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

class SinglePageManager {



    companion object {

        private const val MINUTES_TO_EXPIRE = 5

        @Volatile
        private var instance: SinglePageManager? = null

        /**
         * Entries are not dropped when they expire; they stay until the path is put again or
         * cleanCache runs.
         */
        private val data = hashMapOf<String, SinglePageData>()

        fun getInstance(): SinglePageManager {
            return instance ?: synchronized(SinglePageManager::class.java) {
                val newInstance = SinglePageManager()
                instance = newInstance
                newInstance
            }
        }
    }

    private val singlePageHistory : LinkedList<SinglePage> = LinkedList()

    data class SinglePageData(val singlePage: SinglePage, val expirationDate: LocalDateTime)

    fun getSinglePageByPath(path: String): SinglePage? {
        val singlePageData = data[path] ?: return null
        // A stored entry whose expiration is not in the future reads as a miss, the same as an
        // absent path.
        if (!singlePageData.expirationDate.isFromFuture) return null
        return singlePageData.singlePage
    }

    fun putSinglePageToPseudoCache(path: String, singlePage: SinglePage) {
        data.remove(path)
        // Each put restarts the window: a page stored at 10:00 is served until 10:05.
        val expirationDate = DateTime.now().toLocalDateTime().plusMinutes(MINUTES_TO_EXPIRE)
        data[path] = SinglePageData(singlePage, expirationDate)
    }

    fun cleanCache() {
        data.clear()
        singlePageHistory.clear()
    }

    /**
     * Add the given 'singlePage' to the history, unless its section URL matches the last one's
     */
    fun stackSinglePageOnHistory(singlePage: SinglePage) {
        val lastUrl = singlePageHistory.lastOrNull()?.section?.url
        if (lastUrl != singlePage.section.url) {
            singlePageHistory.add(singlePage)
        }
    }

    /**
     * Delete the last item of the history and return the new last item
     */
    fun popLastSinglePageOnHistory(): SinglePage?  {
        // On an empty history nothing is removed and null is returned; with one entry the result
        // is also null.
        singlePageHistory.removeLastOrNull()
        return singlePageHistory.lastOrNull()
    }

    /**
     * returns the last item of the history
     */
    fun getCurrentLastPageOnHistory(): SinglePage?  {
        return singlePageHistory.lastOrNull()
    }
}

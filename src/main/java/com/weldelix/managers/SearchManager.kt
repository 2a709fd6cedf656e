package com.weldelix.managers

import com.weldelix.MainActivity
import com.weldelix.event.OnLoadToActivity
import com.weldelix.utils.ContentFilter

/**
 * Holds the filter of the search in progress, shared by the toolbar, the filter dialog and the
 * content page.
 */
object SearchManager {

    /**
     * One filter for the whole process. Each new search replaces it instead of editing it.
     */
    private var currentFilter = ContentFilter()

    fun getCurrentFilter(): ContentFilter = currentFilter

    fun restoreSearchFilters(filter: ContentFilter) {
        currentFilter = filter
    }

    /**
     * Starts a search for the text with no filters, showing the search screen.
     */
    fun makeNewCleanSearch(text: String, activity: MainActivity) {
        currentFilter = ContentFilter(text)
        activity.showSearchFragment(text)
    }

    /**
     * Searches for a value picked on a content page (an actor, a genre...), with no filters.
     */
    fun searchFromContentPage(data: String, eventListener: OnLoadToActivity) {
        currentFilter = ContentFilter(data)
        // The query is built from the fresh filter, so no filter from an earlier search carries
        // over.
        eventListener.getContents(currentFilter.getQueryForCurrentFilter(), true)
    }
}

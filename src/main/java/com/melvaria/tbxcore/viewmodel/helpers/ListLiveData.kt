package com.melvaria.tbxcore.viewmodel.helpers

import androidx.lifecycle.LiveData

/**
 * LiveData over a list: each change is published as the action taken and the item it concerns
 * (none for CLEAR), while currentList holds the list itself. isSameItem tells whether two items
 * stand for the same entry, so an item is added only once and removed whatever instance is
 * passed. Changes must be made on the main thread.
 */
class ListLiveData<T>(private val isSameItem: (T, T) -> Boolean) : LiveData<Pair<ListLiveData.Action, T?>>() {

    enum class Action { ADD, REMOVE, CLEAR }

    /**
     * Replacing this list notifies no observer.
     */
    var currentList: ArrayList<T> = arrayListOf()

    /**
     * ADD appends item unless the list already holds the same item; REMOVE drops every entry that
     * is the same item. Observers are told in both cases.
     */
    fun setValue(action: Action, item: T) {
        when (action) {
            // A duplicate ADD leaves the list unchanged but still notifies observers with the
            // item.
            Action.ADD -> if (currentList.none { isSameItem(it, item) }) currentList.add(item)
            Action.REMOVE -> currentList.removeAll { isSameItem(it, item) }
            // CLEAR through setValue publishes the item passed, while clearList publishes null.
            Action.CLEAR -> currentList.clear()
        }
        // LiveData keeps only the latest change, so inactive observers miss earlier ones. Read
        // currentList for the full state.
        value = Pair(action, item)
    }

    fun clearList() {
        currentList.clear()
        value = Pair(Action.CLEAR, null)
    }
}

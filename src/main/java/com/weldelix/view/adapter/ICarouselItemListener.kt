package com.weldelix.view.adapter

import com.weldelix.model.Item

/**
 * Clicks on a carousel item card: the card itself and its add-to-calendar icon.
 */
interface ICarouselItemListener {
    fun onClickItem(item: Item)
    /**
     * The calendar icon on the card, not the card itself.
     */
    fun onAddToCalendar(item: Item)
}

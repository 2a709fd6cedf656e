package com.weldelix.view.adapter

import com.weldelix.model.Item

/**
 * Click on an entry of a section-nav header or grid.
 */
interface IUcSectionNavAdapterCallback {
    /**
     * Header and grid entries report their tap the same way, with the entry's item.
     */
    fun onClick(item: Item)
}

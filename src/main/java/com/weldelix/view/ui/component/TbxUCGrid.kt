/*
 * Builds a RecyclerView grid with a fixed column count and puts it under a title TextView in a
 * vertical LinearLayout. The adapter is chosen by the component type. The list passed to
 * getComponent is stored as _items and is also the list handed to the adapter. loadComponentItems
 * appends to that list and then notifies the adapter. Taps from either adapter's delegate arrive
 * at didSelectItem.
 */
package com.weldelix.view.ui.component

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.adapter.ContentGridAdapter
import com.weldelix.adapter.GalleryAdapter
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.model.Component
import com.weldelix.model.ComponentUpdate
import com.weldelix.model.Item
import com.weldelix.section.widget.PlayerOrContentPageCoordinator

/**
 * The grid section components: the title over all the items in rows, a "content_grid" through
 * ContentGridAdapter, a "gallery_wall" through GalleryAdapter. A tap opens the item as a carousel
 * item tap does.
 */
class TbxUCGrid(private val _activity: Activity) :
    OnLazyLoadComponent, ContentGridAdapter.ContentGridAdapterDelegate, GalleryAdapter.GalleryAdapterDelegate {

    private var _component: Component? = null
    private var _eventListener: OnLoadToActivity? = null
    /**
     * Holds the list object received in getComponent, not a new list. loadComponentItems adds to
     * it.
     */
    private var _items = ArrayList<Item>()
    /**
     * Kept so loadComponentItems can notify the adapter. It is null before getComponent runs, and
     * then the notify is skipped.
     */
    private var _grid: RecyclerView? = null

    override fun getComponentID(): String? = _component?.id

    override fun canHandle(check: String): Boolean = "content_grid" == check || "gallery_wall" == check

    override fun getComponent(v: View, component: Component, inflater: LayoutInflater, container: ViewGroup?,
            items: ArrayList<Item>, eventListener: OnLoadToActivity?,
            sectionId: String, isLandscape: Boolean, isTablet: Boolean): View {
        _component = component
        _eventListener = eventListener
        _items = items
        val grid = RecyclerView(_activity).apply {
            layoutManager = GridLayoutManager(_activity, COLUMNS)
            // Every type other than gallery_wall, content_grid included, gets ContentGridAdapter
            // with null as its third argument.
            adapter = if (component.getType() == "gallery_wall") GalleryAdapter(_activity, items, this@TbxUCGrid)
                else ContentGridAdapter(_activity, items, null, this@TbxUCGrid)
        }.also { _grid = it }
        // a lazy grid asks for its items as a lazy carousel does; they come to loadComponentItems
        if (component.isLazyLoadItems) eventListener?.loadItemComponent(sectionId, component.id, "", true)
        return LinearLayout(_activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(_activity).apply { text = component.getTitle() })
            addView(grid)
        }
    }

    override fun didSelectItem(item: Item) {
        // A new coordinator is built for each tap with the stored listener. That listener is null
        // if getComponent received none.
        PlayerOrContentPageCoordinator(item, _activity, _eventListener).handleItemSelected()
    }

    override fun forceUpdateView(componentUpdate: ComponentUpdate) {}

    override fun loadComponentItems(items: ArrayList<Item>) {
        // Each call appends and never replaces, so items delivered twice show twice.
        // notifyDataSetChanged then redraws the whole grid.
        _items.addAll(items)
        _grid?.adapter?.notifyDataSetChanged()
    }

    override fun errorLoadComponent(error: String) {}

    private companion object {
        /**
         * Used for both grid types; isLandscape and isTablet do not change it.
         */
        const val COLUMNS = 3
    }
}

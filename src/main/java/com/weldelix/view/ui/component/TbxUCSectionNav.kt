/*
 * Chooses one of three data-bound layouts from the parameters' view type. It tests header first,
 * then grid, and falls back to a carousel. Each layout is filled from
 * sectionNavItemsGroupedAndOrdered. The header and carousel adapters get only the second element
 * of each group pair, while the grid adapter gets the pairs themselves. Taps from both callback
 * interfaces end in openSection, which posts a launch message to the activity. The lazy-load
 * callbacks do nothing, so the view is complete once getComponent returns.
 */
package com.weldelix.view.ui.component

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.config.Config
import com.weldelix.databinding.UcSectionNavCarouselBinding
import com.weldelix.databinding.UcSectionNavGridBinding
import com.weldelix.databinding.UcSectionNavHeaderBinding
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.model.Component
import com.weldelix.model.ComponentUpdate
import com.weldelix.model.Item
import com.weldelix.view.adapter.ICarouselItemListener
import com.weldelix.view.adapter.IUcSectionNavAdapterCallback
import com.weldelix.view.adapter.SectionNavCarouselListAdapter
import com.weldelix.view.adapter.SectionNavGridListAdapter
import com.weldelix.view.adapter.SectionNavHeaderListAdapter

/**
 * The "section_nav" section component: links to other sections, as the component's view type
 * says: a header row of titles (the section shown is selected), a grid under the names of the
 * component's groups, or else a carousel of cards. A tap opens the linked section.
 */
class TbxUCSectionNav(private val _activity: Activity, private val _currentUrl: String) :
    OnLazyLoadComponent, IUcSectionNavAdapterCallback, ICarouselItemListener {

    private var _component: Component? = null

    override fun getComponentID(): String? = _component?.id

    override fun canHandle(check: String): Boolean = "section_nav" == check

    override fun getComponent(v: View, component: Component, inflater: LayoutInflater, container: ViewGroup?,
            items: ArrayList<Item>, eventListener: OnLoadToActivity?,
            sectionId: String, isLandscape: Boolean, isTablet: Boolean): View? {
        _component = component
        // Without parameters no view is returned. _component is already set above, so
        // getComponentID still reports the id.
        val params = component.parameters ?: return null
        val grouped = component.sectionNavItemsGroupedAndOrdered
        return when {
            // A null viewType fails both checks and falls through to the carousel branch.
            params.viewType?.isHeader() == true -> UcSectionNavHeaderBinding.inflate(inflater, container, false).apply {
                title = params.title
                showTitle = params.showTitle
                showImage = params.showImage
                rvScsnhList.layoutManager = LinearLayoutManager(_activity, RecyclerView.HORIZONTAL, false)
                // Only this adapter receives _currentUrl. The grid and carousel branches are given
                // no current section.
                rvScsnhList.adapter = SectionNavHeaderListAdapter(_activity, grouped.map { it.second }, _currentUrl, this@TbxUCSectionNav)
            }.root
            params.viewType?.isGrid() == true -> UcSectionNavGridBinding.inflate(inflater, container, false).apply {
                title = params.title
                // Always two columns, whatever isLandscape and isTablet are.
                rvScsngContent.layoutManager = GridLayoutManager(_activity, 2)
                rvScsngContent.adapter = SectionNavGridListAdapter(_activity, grouped, params, this@TbxUCSectionNav)
            }.root
            else -> UcSectionNavCarouselBinding.inflate(inflater, container, false).apply {
                this.component = component
                // The carousel layout is reused here with its See more link hidden.
                showSeeMore = false
                UCCarouselRow.layoutManager = LinearLayoutManager(_activity, RecyclerView.HORIZONTAL, false)
                UCCarouselRow.adapter = SectionNavCarouselListAdapter(_activity, params, grouped.map { it.second }, this@TbxUCSectionNav)
            }.root
        }
    }

    /**
     * onClick and onClickItem share one handler, so taps in every layout behave alike.
     */
    override fun onClick(item: Item) = openSection(item)

    override fun onClickItem(item: Item) = openSection(item)

    /**
     * The calendar action does nothing for section links.
     */
    override fun onAddToCalendar(item: Item) {}

    /** The activity handles launch messages, as for the carousels' "See more". */
    private fun openSection(item: Item) {
        // Items without a url are ignored without any message.
        val url = item.url ?: return
        // The cast throws ClassCastException if the activity does not implement Handler.Callback.
        // The Handler uses the calling thread's Looper, so the message is handled on a later loop
        // pass, not inside this call.
        Handler(_activity as Handler.Callback).sendMessage(Message().apply {
            // arg1 selects the action and obj carries the section url string for the activity's
            // callback.
            arg1 = Config.TYPE_LAUNCH_SECTION
            obj = url
        })
    }

    override fun forceUpdateView(componentUpdate: ComponentUpdate) {}

    override fun loadComponentItems(items: ArrayList<Item>) {}

    override fun errorLoadComponent(error: String) {}
}

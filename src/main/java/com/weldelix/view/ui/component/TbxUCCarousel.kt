/*
 * Builds and fills a carousel row for components whose type string is "carousel". Items are shown
 * either through an article adapter or through a simple list adapter, laid out as a single line or
 * as a two-span grid. getComponent stores the component, container, section id and listener that
 * bindContent reads later with non-null assertions, so it has to run first. bindContent chooses
 * the layout manager and the see-more behaviour, then either loads the component's own items or
 * asks the listener for them and starts with an empty list. When the requested items arrive,
 * loadComponentItems passes them to the existing adapter or builds a new article adapter, then
 * clears the loading state.
 */
package com.weldelix.view.ui.component

import android.app.Activity
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.adapter.CarouselArticleAdapter
import com.weldelix.adapter.CarouselDoubleAdapter
import com.weldelix.config.Config
import com.weldelix.databinding.UnityComponentCarouselBinding
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.extension.itemSeparatorWidth
import com.weldelix.model.Component
import com.weldelix.model.ComponentParameters
import com.weldelix.model.ComponentUpdate
import com.weldelix.model.Item
import com.weldelix.model.SectionLinked
import com.weldelix.section.widget.PlayerOrContentPageCoordinator
import com.weldelix.util.CalendarUtils
import com.weldelix.view.adapter.CarouselSimpleListAdapter
import com.weldelix.view.adapter.ICarouselItemListener

import java.util.ArrayList
import java.util.Collections

class TbxUCCarousel : TbxUnityComponent<UnityComponentCarouselBinding>, OnLazyLoadComponent, ICarouselItemListener, CarouselDoubleAdapter.CarouselDoubleAdapterDelegate, CarouselArticleAdapter.CarouselArticleAdapterDelegate {

    /**
     * ARTICLE rows use the article adapter and always a linear layout; OTHER rows use the simple
     * adapter, with a two-span grid when the row type is double.
     */
    enum class ContentType {
        ARTICLE, OTHER
    }

    private var _activity: Activity
    private var _component: Component? = null
    private var _sectionId: String? = null
    private var _eventListener: OnLoadToActivity? = null
    private var errorTxt: TextView? = null
    private var _container: ViewGroup? = null
    private var _isVertical: Boolean
    /**
     * Null when built with the one-argument constructor; every article adapter built here treats
     * null as false.
     */
    private var _isHighlight: Boolean? = null
    private var mArticleRecyclerAdapter: CarouselArticleAdapter? = null
    private var _contentType: ContentType
    private var _isSimpleToDouble = false
    private var _simpleAdapter: CarouselSimpleListAdapter? = null
    /**
     * Created in bindContent for double rows, then replaced in loadItem by one that also carries
     * the span lookup.
     */
    private var _gridLayoutManager: GridLayoutManager? = null

    /**
     * Null until getComponent has stored a component.
     */
    override fun getComponentID(): String? = if (_component != null) _component!!.id else null

    /**
     * Defaults to a horizontal row of OTHER content with no highlight flag.
     */
    constructor(_act: Activity) {
        _activity = _act
        _isVertical = false
        _contentType = ContentType.OTHER
    }

    constructor(_act: Activity, isVertical: Boolean, isHighlight: Boolean, type: ContentType) {
        _activity = _act
        _isVertical = isVertical
        _isHighlight = isHighlight
        _contentType = type
    }

    /**
     * Exact, case-sensitive match against the component type string.
     */
    override fun canHandle(check: String): Boolean {
        return "carousel" == check
    }

    override fun getComponent(v: View, component: Component, inflater: LayoutInflater, container: ViewGroup?,
            items: ArrayList<Item>, eventListener: OnLoadToActivity?,
            sectionId: String, isLandscape: Boolean, isTablet: Boolean): View {
        _container = container
        _component = component
        _sectionId = sectionId
        this._eventListener = eventListener

        return createView(inflater, container)
    }

    /**
     * Adds a divider only when the show_vertical_carousel_items_decoration resource is true, then
     * sets a new article adapter over the given list; nothing happens while the binding has no
     * row.
     */
    private fun loadArticles(articleList: ArrayList<Item>) {

        val recyclerView = this.mBinding?.UCCarouselRow

        if (recyclerView != null) {

            this._activity.let {

                val divider = it.resources.getBoolean(R.bool.show_vertical_carousel_items_decoration)
                if (divider) {
                    val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
                    recyclerView.addItemDecoration(itemDecoration)
                }
                this.mArticleRecyclerAdapter = CarouselArticleAdapter(recyclerView.context, articleList, false, _isHighlight ?: false, this)
            }

            recyclerView.adapter = this.mArticleRecyclerAdapter
        }
    }

    /**
     * Article rows go to loadArticles. Other rows may have their items reordered, get a simple
     * adapter built from the component parameters and, for double rows, a fresh two-span grid. A
     * missing row or view type falls back to UNKNOWN.
     */
    private fun loadItem(items: ArrayList<Item>, url: String?) {
        if (_contentType === ContentType.ARTICLE) {
            loadArticles(items)
        } else {

            val recyclerView = this.mBinding?.UCCarouselRow

            if (recyclerView != null) {

                val rowType = if (_component!!.parameters?.rowType != null) _component!!.parameters?.rowType else ComponentParameters.RowType.UNKNOWN
                val viewType = if (_component!!.parameters?.viewType != null) _component!!.parameters?.viewType else ComponentParameters.ViewType.UNKNOWN
                // Highlighted rows lead with the first item that has a thumbnail
                if ((viewType?.isHighlight()!!) && items.isNotEmpty() && !items.first().hasThumbImage()) {

                    // For [A, B, C(thumb), D] the loop swaps positions 0 and 2, giving [C, B, A,
                    // D]; if no item has a thumbnail the order is kept. The list is reordered in
                    // place, which is why bindContent passes a copy and not the component's own
                    // list.
                    for ((index, item) in items.withIndex()) {
                        if (item.hasThumbImage()) {
                            Collections.swap(items, 0, index)
                            break
                        }
                    }
                }

                // With null parameters no simple adapter is set, and the span lookup below then
                // returns 1 for every position.
                _component?.parameters?.let {
                    this._simpleAdapter = CarouselSimpleListAdapter(_container, recyclerView.context, it, items, this)
                    recyclerView.adapter = this._simpleAdapter
                }

                when {
                    rowType!!.isDouble() -> {
                        _gridLayoutManager = GridLayoutManager(_activity,
                                2, if (_isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
                        recyclerView.layoutManager = _gridLayoutManager
                        // An item taking 2 spans fills a whole line of the grid; others share a
                        // line in pairs. With items [thumb, plain, plain, showMore] the spans are
                        // 2, 1, 1, 2, so the two plain items sit side by side. The lookup reads
                        // the adapter's current items, so it follows lazily loaded updates.
                        _gridLayoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return this@TbxUCCarousel._simpleAdapter?._items?.let {
                                    if (it.isNotEmpty()) {
                                        if (it[position].thumb  || it[position].poster) {
                                            // thumb or poster items take both spans
                                            return@getSpanSize 2
                                        }

                                        if (it[position].showMore || (position == 0 && _component!!.isHighlight())) {
                                            // the see-more item and a leading highlight take both spans
                                            return@getSpanSize 2
                                        }
                                    }
                                    return@getSpanSize 1
                                } ?: 1
                            }
                        }
                        recyclerView.itemSeparatorWidth(16)
                    }
                    else -> {
                        recyclerView.itemSeparatorWidth(16)
                    }
                }
            }
        }
    }

    /**
     * Runs when lazily requested items arrive from the listener.
     */
    override fun loadComponentItems(items: ArrayList<Item>) {

        // The simple adapter exists only if loadItem already ran with non-null parameters and a
        // non-article type. Article rows get a new article adapter holding the items.
        this._simpleAdapter?.updateWithLazyLoadItems(items)
        if (_contentType === ContentType.ARTICLE) {
            this.mBinding?.UCCarouselRow?.let {
                this.mArticleRecyclerAdapter = CarouselArticleAdapter(it.context, items, false, _isHighlight ?: false, this)
                it.adapter = this.mArticleRecyclerAdapter
            }
        }

        // The row is shown and the progress bar hidden whatever the number of items received.
        this.mBinding?.UCCarouselRow?.visibility = View.VISIBLE
        showLoading(false)

        // An empty result hides the header see-more button and shows the fixed no-information
        // message through errorLoadComponent.
        if (items.isEmpty()) {
            this.mBinding?.showSeeMore = false
            errorLoadComponent("No se dispone de información.")
        }
    }

    /**
     * The progress bar is hidden before the message is set, so a failed load does not leave the
     * spinner running.
     */
    override fun errorLoadComponent(error: String) {
        showLoading(false)

        this.errorTxt?.text = error
        this.errorTxt?.visibility = View.VISIBLE
    }

    /**
     * This delegate method and onClickItem both open the item through the same coordinator, using
     * the stored activity and listener.
     */
    override fun didSelectItem(item: Item) {
        PlayerOrContentPageCoordinator(item, _activity, _eventListener).handleItemSelected()
    }

    override fun showLoading(show: Boolean) {
        this.mBinding?.UCCarouselRowProgressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Every access to the component here uses a non-null assertion, so getComponent must have
     * stored one before binding.
     */
    override fun bindContent(binding: UnityComponentCarouselBinding) {
        binding.component = _component!!
        val parameters = _component!!.parameters

        // A separate list, so appending the show-more item or reordering in loadItem leaves the
        // component's own item list unchanged.
        val itemList = arrayListOf<Item>()
        itemList.addAll(_component!!.items)

        // Three cases: with no linked URL the header button is hidden; a linked ITEM section other
        // than "/noticias" appends a show-more item inside the row; any other link shows the
        // header button.
        if (_component!!.getSectionLinkedUrl() == null) {
            binding.showSeeMore = false
        } else {
            if (_component!!.getSectionLinkedType() != null && (_component!!.getSectionLinkedType() == SectionLinked.Type.ITEM && _component!!.getSectionLinkedUrl() != "/noticias")) {
                itemList.add(Item.createShowMoreItem(_component!!.getSectionLinkedUrl()!!))
                binding.showSeeMore = false
            } else {
                binding.showSeeMore = true
                binding.UCCarouselSeeMore.setOnClickListener {
                    // The click posts a TYPE_LAUNCH_SECTION message carrying the linked URL to a
                    // Handler whose callback is the view's context, so that context must implement
                    // Handler.Callback or the cast throws ClassCastException.
                    val msg = Message()
                    msg.arg1 = Config.TYPE_LAUNCH_SECTION
                    msg.obj = _component!!.getSectionLinkedUrl()
                    Handler(it.context as Handler.Callback).sendMessage(msg)
                }
            }
        }

        val recyclerView = binding.UCCarouselRow
        val recyclerViewLayoutManager: RecyclerView.LayoutManager
        val rowType = if (_component!!.parameters?.rowType != null) _component!!.parameters?.rowType else ComponentParameters.RowType.UNKNOWN

        // Article rows always get a linear layout; in every branch the orientation follows
        // _isVertical.
        if (_contentType === ContentType.ARTICLE) {
            recyclerView.setHasFixedSize(true)
            recyclerViewLayoutManager = LinearLayoutManager(binding.root.context, if (_isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
            recyclerView.layoutManager = recyclerViewLayoutManager
        } else {

            when {
                rowType!!.isDouble() -> {
                    _gridLayoutManager = GridLayoutManager(_activity,
                            2, if (_isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
                    recyclerView.layoutManager = _gridLayoutManager
                    recyclerView.setHasFixedSize(true)

                }
                else -> {
                    recyclerView.setHasFixedSize(true)
                    recyclerViewLayoutManager = LinearLayoutManager(binding.root.context, if (_isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
                    recyclerView.layoutManager = recyclerViewLayoutManager
                }
            }

            if (!_isVertical) {

                if (parameters?.rowType?.isSimple() == true || parameters?.rowType?.isPoster() == true) {
                    val viewType = parameters!!.viewType
                    if (viewType != null && !viewType.isHighlight()) {
                        this._isSimpleToDouble = false
                    }
                }
            }
        }

        // Lazy components show the progress bar, ask the listener to fetch the items, and bind an
        // empty list so the adapter exists for loadComponentItems to fill; the component's own
        // items are not shown in this case.
        if (_component!!.isLazyLoadItems) {
            showLoading(true)
            _eventListener?.loadItemComponent(_sectionId, _component?.id, "", true)

            val customItemList = ArrayList<Item>()
            loadItem(customItemList, _component!!.parameters?.sectionLinked?.url)
        } else {
            loadItem(itemList, _component!!.parameters?.sectionLinked?.url)
        }
    }

    override val layoutId: Int
        get() = R.layout.unity_component_carousel

    override fun onClickItem(item: Item) {

        PlayerOrContentPageCoordinator(item, _activity, _eventListener).handleItemSelected()
    }

    /**
     * Uses the shared MainActivity.mainContext, not the stored activity.
     */
    override fun onAddToCalendar(item: Item) {
        CalendarUtils.addSportToCalendar(item, MainActivity.mainContext)
    }

    override fun forceUpdateView(componentUpdate: ComponentUpdate) {
    }
}

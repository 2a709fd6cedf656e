/*
 * Builds the search screen inside the binding root and feeds one ResultAdapter from two sources.
 * The first is SearchViewModel's async results, told apart by process id. The second is the legacy
 * JSON callbacks MainActivity delivers while this fragment is its registered listener. The
 * registration is made in bindContent and cleared in onDestroyView, but only if it still points to
 * this instance. A search runs each time the view is bound, and again on resume when isNewFinder
 * is set. The view model's single events decide the text of the message view.
 */
package com.weldelix.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.squareup.picasso.Picasso
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.databinding.SearchBinding
import com.weldelix.event.OnLoadActivitySearch
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.model.unity.ComponentItem
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.viewmodel.SearchViewModel
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.managers.SearchManager
import com.weldelix.util.JsonUtils
import com.weldelix.util.ParserContent
import com.weldelix.utils.MigrationHelper
import org.json.JSONArray

/**
 * Search results. The text comes from the search in progress (SearchManager); SearchViewModel runs
 * the request and pages the results as the list reaches its end. A filtered search and the
 * contents of a participant come back as the legacy answers MainActivity hands on
 * (OnLoadActivitySearch), as do the participants whose name matches the text. A tap opens the
 * content page.
 */
class SearchFragment : TbxFragmentWithAsync<SearchBinding, SearchViewModel>(), OnLoadActivitySearch {

    companion object {
        const val NAME = "search"

        /** Set by the toolbar when a new text is typed: the next resume searches it again. */
        @JvmStatic
        var isNewFinder = false
    }

    /**
     * viewModels() scopes the view model to this fragment, not to the activity.
     */
    override val mViewModel: SearchViewModel by viewModels()

    override val layoutId: Int = R.layout.search

    /**
     * Created with the fragment rather than with the view, so it survives a destroyed view and
     * keeps its items until the next setItems.
     */
    private val _adapter = ResultAdapter { item -> openContent(item) }
    /**
     * Null until bindContent finds it, which is why every use goes through a safe call.
     */
    private var _message: TextView? = null
    private var _participants: LinearLayout? = null

    override fun bindContent(binding: SearchBinding) {
        // attachToRoot is true, so inflate returns the binding root and the lookups below search
        // the whole root.
        val content = LayoutInflater.from(binding.root.context)
            .inflate(R.layout.screens_search_content, binding.root as ViewGroup, true)
        _message = content.findViewById(R.id.searchContentMessage)
        _participants = content.findViewById(R.id.searchContentParticipants)
        (activity as? MainActivity)?.onLoadActivitySearchListener = this
        // Only an activity implementing OnLoadToActivity reacts to the filter button; with any
        // other activity the tap does nothing.
        content.findViewById<View>(R.id.searchContentFilter).setOnClickListener {
            (activity as? OnLoadToActivity)?.launchFilterDialog(Bundle(), SearchManager.getCurrentFilter())
        }
        content.findViewById<RecyclerView>(R.id.searchContentList).apply {
            // Results are laid out in three columns.
            layoutManager = GridLayoutManager(context, 3)
            adapter = _adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // dy > 0 restricts paging to downward scrolls. This can fire on several scroll
                // events while the bottom stays in view.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The next page is asked for once the last row shows.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        mViewModel.getNextPage()
                    }
                }
            })
        }
        // Runs on every binding, so a rebuilt view searches again.
        searchCurrentText()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before searching, so one typed text triggers one search. As a
        // companion field it is shared by every instance.
        if (isNewFinder) {
            isNewFinder = false
            searchCurrentText()
        }
    }

    override fun onDestroyView() {
        (activity as? MainActivity)?.let { if (it.onLoadActivitySearchListener === this) it.onLoadActivitySearchListener = null }
        super.onDestroyView()
    }

    /**
     * Reads the filter and its text from SearchManager on each call instead of caching them.
     */
    private fun searchCurrentText() {
        // A filtered search is the legacy request MainActivity sent; its answer comes to loadContents.
        if (!SearchManager.getCurrentFilter().hasFilters()) mViewModel.searchText(SearchManager.getCurrentFilter().text)
    }

    override fun loadContents(json: String?) {
        // A null answer is parsed as an empty string. Each legacy item is converted to a
        // ComponentItem, and showItems replaces the whole list.
        showItems(ParserContent.getContents(json ?: "").map { MigrationHelper.legacyItemToComponentItem(it) })
    }

    override fun loadParticipants(json: String?) {
        // A missing result array becomes an empty JSONArray, so no chips are added and the row is
        // hidden.
        val names = JsonUtils.parseJson(json).optJSONArray("result") ?: JSONArray()
        // Old chips are removed first so that repeated answers do not pile up.
        _participants?.removeAllViews()
        for (i in 0 until names.length()) {
            // Entries that are not objects, or whose name is missing or empty, are skipped.
            val name = names.optJSONObject(i)?.optString("name").takeUnless { it.isNullOrEmpty() } ?: continue
            val view = layoutInflater.inflate(R.layout.screens_search_tag_item, _participants, false)
            view.findViewById<TextView>(R.id.searchTagItemName).text = name
            // The chip's click passes its name to the activity, which loads that participant's
            // contents.
            view.setOnClickListener { (activity as? OnLoadToActivity)?.loadContentsByParticipant(name) }
            _participants?.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        _participants?.visibility = if (names.length() > 0) View.VISIBLE else View.GONE
    }

    private fun showItems(items: List<ComponentItem>) {
        _adapter.setItems(items)
        // An empty list leaves the message as it was, so an empty-text or no-result message stays
        // visible.
        if (items.isNotEmpty()) _message?.visibility = View.GONE
    }

    override fun observeViewModel(viewModel: SearchViewModel) {
        super.observeViewModel(viewModel)
        // Observed with viewLifecycleOwner, so the observer ends with the view.
        viewModel.singleEventAction.observe(viewLifecycleOwner) { action ->
            _message?.setText(
                when (action) {
                    // EMPTY_TEXT and NOT_ENOUGH_LENGTH each have their own text; every other
                    // action shows the no-result text.
                    SearchViewModel.SingleEventAction.EMPTY_TEXT -> R.string.search_message_empty_text
                    SearchViewModel.SingleEventAction.NOT_ENOUGH_LENGTH -> R.string.search_message_short_text
                    else -> R.string.search_message_no_result
                }
            )
            // Every event shows the message. showItems hides it again once a non-empty list
            // arrives.
            _message?.visibility = View.VISIBLE
        }
    }

    override fun removeObserveViewModel(viewModel: SearchViewModel) {
        super.removeObserveViewModel(viewModel)
        viewModel.singleEventAction.removeObservers(this)
    }

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        super.onAsyncProcessStatusSuccess(data)
        // A new search and the first recommended page replace the list, while next pages append.
        // Null data or any other process id changes nothing here.
        when (data?.processId) {
            // The view model hands the new items over before it adds them to currentSearchResultData.
            SearchViewModel.ProcessType.SEARCH_NEW -> showItems(itemsOf(data))
            SearchViewModel.ProcessType.SEARCH_NEXT_PAGE -> _adapter.addItems(itemsOf(data))
            SearchViewModel.ProcessType.RECOMMENDED_PAGE_0 -> _adapter.setItems(itemsOf(data))
            SearchViewModel.ProcessType.RECOMMENDED_NEXT_PAGE -> _adapter.addItems(itemsOf(data))
        }
    }

    /**
     * extraData counts only if it is a List. Elements that are not ComponentItem are dropped, and
     * anything else yields an empty list.
     */
    private fun itemsOf(data: ExpAsyncResultData): List<ComponentItem> =
        (data.extraData as? List<*>)?.filterIsInstance<ComponentItem>() ?: emptyList()

    private fun openContent(item: ComponentItem) {
        // Content opens only when the activity is a Handler.Callback; otherwise the tap is
        // ignored.
        val callback = activity as? Handler.Callback ?: return
        // arg1 carries Config.TYPE_FICHA_LAUNCH and obj carries the item id. Handler(callback)
        // binds to the calling thread's looper, which is the main thread for clicks.
        Handler(callback).sendMessage(Message().apply {
            arg1 = Config.TYPE_FICHA_LAUNCH
            obj = item.id
        })
    }

    private class ResultAdapter(private val onClick: (ComponentItem) -> Unit) :
        RecyclerView.Adapter<ResultAdapter.ViewHolder>() {

        private val items = ArrayList<ComponentItem>()

        /**
         * Replaces every item and redraws the whole list.
         */
        fun setItems(newItems: List<ComponentItem>) {
            items.clear()
            items.addAll(newItems)
            notifyDataSetChanged()
        }

        fun addItems(newItems: List<ComponentItem>) {
            // start is the old size. For example, 30 items plus a page of 15 notifies an insert at
            // positions 30 through 44.
            val start = items.size
            items.addAll(newItems)
            notifyItemRangeInserted(start, newItems.size)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.searchResultItemImage)
            val title: TextView = view.findViewById(R.id.searchResultItemTitle)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.screens_search_result_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.title.text = item.title ?: ""
            // Prefers the first thumbnail image and falls back to the first image of any kind. A
            // missing or empty url shows the placeholder directly, and a failed load shows it
            // through error().
            val url = (item.images?.firstThumbImageOrNull() ?: item.images?.firstOrNull())?.url
            if (!url.isNullOrEmpty()) {
                Picasso.get().load(url).error(R.drawable.screens_img_placeholder).into(holder.image)
            } else {
                holder.image.setImageResource(R.drawable.screens_img_placeholder)
            }
            // The listener is set again on every bind, so a recycled holder opens the item it
            // currently shows.
            holder.itemView.setOnClickListener { onClick(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}

/*
 * Shows one tag group of the search filter in a RecyclerView and keeps no selection state of its
 * own: every picked tag lives in the shared ContentFilter under tagName. onBindViewHolder asks
 * isSelected for each row, and a row click goes through onTagClicked, which changes the filter and
 * then rebinds every row. The "all" row's state is derived from the other rows, so any toggle can
 * change two rows at once.
 */
package com.weldelix.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R
import com.weldelix.model.SearchTag
import com.weldelix.utils.ContentFilter

/**
 * One tag group of the search filter dialog (tagName: "categories", "genres" or "channels"). Tags
 * are toggled in the filter; the "all" tag clears the group and shows as picked while nothing else
 * is.
 */
class SearchFilterAdapter(
    private val activity: Activity,
    private val tags: List<SearchTag>,
    private val tagName: String,
    private val contentFilter: ContentFilter
) : RecyclerView.Adapter<SearchFilterAdapter.TagViewHolder>() {

    class TagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.searchTagItemName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder =
        TagViewHolder(LayoutInflater.from(activity).inflate(R.layout.screens_search_tag_item, parent, false))

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        holder.name.text = tag.name
        holder.name.isSelected = isSelected(tag)
        holder.itemView.setOnClickListener { onTagClicked(tag) }
    }

    override fun getItemCount(): Int = tags.size

    fun isSelected(tag: SearchTag): Boolean =
        if (tag.isAll) tags.none { !it.isAll && contentFilter.isTagSelected(tagName, it.key) }
        else contentFilter.isTagSelected(tagName, tag.key)

    fun onTagClicked(tag: SearchTag) {
        if (tag.isAll) {
            // The group is cleared by toggling each picked tag once, which turns it off. Unpicked
            // tags are filtered out first, because toggling them would pick them.
            tags.filter { !it.isAll && contentFilter.isTagSelected(tagName, it.key) }
                .forEach { contentFilter.toggleTag(tagName, it.key) }
        } else {
            contentFilter.toggleTag(tagName, tag.key)
        }
        // A full refresh is needed because one click also flips the "all" row, or, for "all",
        // several rows.
        notifyDataSetChanged()
    }
}

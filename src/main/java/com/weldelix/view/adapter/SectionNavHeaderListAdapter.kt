/*
 * Shows Items as header entries and flags as selected the one whose url matches _currentUrl,
 * ignoring case. Each row binding gets the shared callback.
 */
package com.weldelix.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.databinding.UcSectionNavHeaderItemBinding
import com.weldelix.model.Item

class SectionNavHeaderListAdapter (
    var context: Context,
    private var _items: List<Item>,
    private val _currentUrl: String,
    private val _callback: IUcSectionNavAdapterCallback
) : RecyclerView.Adapter<SectionNavHeaderListAdapter.DataBindingViewHolder>() {

    inner class DataBindingViewHolder(val binding: UcSectionNavHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return _items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = UcSectionNavHeaderItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val item = _items[position]
        holder.binding.apply {
            this.item = item
            // A null or blank item url is never selected. Otherwise compareTo with ignoreCase
            // returns 0 for urls that differ only in case, such as "/Home" and "/home".
            this.selected = !item.url.isNullOrBlank() &&
                _currentUrl.compareTo(item.url ?: "", true) == 0
            this.callback = _callback
        }.executePendingBindings()
    }
}

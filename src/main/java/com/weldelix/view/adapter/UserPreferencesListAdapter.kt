/*
 * Shows a list of entries through data binding: each row's layout is bound to its
 * UserPreferencesItemList, and a tap runs that entry's action lambda. The list is read only by
 * index and size, so it is used as handed in.
 */
package com.weldelix.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.databinding.UserPreferencesListItemBinding

/**
 * Menu of the user-preferences screen; tapping an entry runs its action.
 */
class UserPreferencesListAdapter(private val _items: List<UserPreferencesItemList>) :
    RecyclerView.Adapter<UserPreferencesListAdapter.DataBindingViewHolder>() {

    /**
     * One menu entry: highlighted entries use the highlight colour.
     */
    data class UserPreferencesItemList(
        val title: String,
        val highlight: Boolean,
        val action: () -> Unit
    )

    class DataBindingViewHolder(val binding: UserPreferencesListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = UserPreferencesListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val item = _items[position]
        holder.binding.item = item
        // Applies the new item at once, so a recycled row does not briefly show the previous
        // entry's title.
        holder.binding.executePendingBindings()
        // Replaced on every bind, so a tap runs the action of the item now in the row.
        holder.binding.root.setOnClickListener { item.action() }
    }

    override fun getItemCount(): Int = _items.size
}

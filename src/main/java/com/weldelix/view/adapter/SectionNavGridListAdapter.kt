/*
 * Shows (group id, Item) pairs and puts a group-name label on the first row of each run of
 * same-group items. Names come from the section-nav group map in the component parameters, looked
 * up by the pair's first value. needToShowGroupName compares each row only with the row before it.
 * Items of one group must therefore sit together, or their label appears more than once.
 */
package com.weldelix.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.databinding.UcSectionNavGridItemBinding
import com.weldelix.expcore.extension.isSameToIgnoringCase
import com.weldelix.model.ComponentParameters
import com.weldelix.model.Item

class SectionNavGridListAdapter(
    var context: Context,
    private val _hashItems: List<Pair<String, Item>>,
    private var _componentParam: ComponentParameters?,
    private val _callback: IUcSectionNavAdapterCallback
) : RecyclerView.Adapter<SectionNavGridListAdapter.DataBindingViewHolder>() {

    inner class DataBindingViewHolder(val binding: UcSectionNavGridItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = UcSectionNavGridItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val hashItem =_hashItems[position]
        holder.binding.apply {
            groupName = _componentParam?.getSectionNavGroupHashMap()?.getGroupNameForId(hashItem.first)
            item = hashItem.second
            showGroup = needToShowGroupName(position)
            // Applies the new values at once instead of on the next frame, so a recycled row does
            // not briefly show its old item.
            callback = _callback
        }.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return _hashItems.size
    }

    /**
     * Position 0 always returns true. Otherwise a null current name returns false, and a null
     * previous name is compared as "". For example, names A, A, B give true, false, true, provided
     * isSameToIgnoringCase reports A and A as the same.
     */
    private fun needToShowGroupName(position: Int): Boolean {

        //Mostro sempre il primo elemento
        if (position == 0) return true

        //Item corrente
        val currItem = _hashItems[position]
        val prevItem = _hashItems[position - 1]

        //Nome del gruppo corrente
        val currGroupName = _componentParam?.getSectionNavGroupHashMap()?.getGroupNameForId(currItem.first)
        val prevGroupName = _componentParam?.getSectionNavGroupHashMap()?.getGroupNameForId(prevItem.first)

        //Mostro la sezione se i due gruppi non coincidono
        return !(currGroupName?.isSameToIgnoringCase(prevGroupName ?: "") ?: true)
    }
}

/*
 * Shows a list of Item entries and hands each row's drawing to CarouselItem.bind. Every row gets
 * the same component parameters, listener and section-nav-carousel image ratio.
 * updateWithLazyLoadItems swaps in a whole new list and redraws every row, so callers must pass
 * the complete list, not only the newly loaded items.
 */
package com.weldelix.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvaria.tbxcore.model.Image
import com.weldelix.databinding.UcSectionNavCarouselItemBinding
import com.weldelix.model.ComponentParameters
import com.weldelix.model.Item

class SectionNavCarouselListAdapter (
    var context: Context,
    private var _componentParam: ComponentParameters,
    private var _items: List<Item>,
    private var _listener: ICarouselItemListener
) : RecyclerView.Adapter<SectionNavCarouselListAdapter.DataBindingViewHolder>() {


    inner class DataBindingViewHolder(val binding: UcSectionNavCarouselItemBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = UcSectionNavCarouselItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun getItemCount(): Int = _items.size

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val item = _items[position]
        // forceRatioType fixes the image ratio for every row, whatever the item itself specifies.
        CarouselItem.bind(
            context,
            holder.binding,
            item = item,
            componentParam = _componentParam,
            listener = _listener,
            forceRatioType = Image.RatioType.SECTION_NAV_CAROUSEL
        )
    }

    fun updateWithLazyLoadItems(items: ArrayList<Item>) {
        // Stores the given list reference as it is, then refreshes everything, because positions
        // can shift anywhere.
        _items = items
        notifyDataSetChanged()
    }
}

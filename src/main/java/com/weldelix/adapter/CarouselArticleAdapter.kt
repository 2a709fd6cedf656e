/*
 * Binds each Item to a card inflated from the vertical article layout and passes card taps on to
 * the delegate. The layout variable named isGrid receives hidesDescription for the position, not
 * the constructor flag alone.
 */
package com.weldelix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R
import com.weldelix.databinding.CarouselArticleListItemVerticalBinding
import com.weldelix.event.ICarouselArticleClickCallback
import com.weldelix.model.Item

/**
 * Row of article cards. isGrid hides every description; in a highlighted row only the first card
 * keeps its description.
 */
class CarouselArticleAdapter(
    private val context: Context,
    private val items: List<Item>,
    private val isGrid: Boolean,
    private val isHighlight: Boolean,
    private val delegate: CarouselArticleAdapterDelegate?
) : RecyclerView.Adapter<CarouselArticleAdapter.ArticleViewHolder>() {

    interface CarouselArticleAdapterDelegate {
        fun didSelectItem(item: Item)
    }

    class ArticleViewHolder(val binding: CarouselArticleListItemVerticalBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding: CarouselArticleListItemVerticalBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.carousel_article_list_item_vertical, parent, false)
        return ArticleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        holder.binding.item = items[position]
        holder.binding.isGrid = hidesDescription(position)
        // A new callback is made on each bind; with no delegate, the tap is dropped.
        holder.binding.callback = ICarouselArticleClickCallback { item -> delegate?.didSelectItem(item) }
        // Applies the variables at once, so a recycled card does not briefly show the previous
        // item's values.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Example: with isGrid false and isHighlight true, position 0 gives false and positions 1 and
     * up give true. With isGrid true, every position gives true.
     */
    fun hidesDescription(position: Int): Boolean = isGrid || (isHighlight && position > 0)
}

/*
 * Shows a carousel whose cells stack up to two cards in two frames. The cells are grouped from the
 * items by DoubleCarouselItem.createDoubleCarouselItemList according to the view type of the
 * component parameters. Each bind clears both frames, then fills them by cell type: a see-more
 * card in the first frame, nothing for extra cells, or one or two item cards. All cards share one
 * listener, which forwards item taps to the delegate and sends calendar requests to CalendarUtils.
 */
package com.weldelix.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.melvaria.tbxcore.model.Image.RatioType
import com.weldelix.R
import com.weldelix.databinding.UcCarouselItemInnerBinding
import com.weldelix.databinding.UcCarouselItemSeeMoreBinding
import com.weldelix.model.ComponentParameters
import com.weldelix.model.DoubleCarouselItem
import com.weldelix.model.Item
import com.weldelix.model.SectionLinked
import com.weldelix.util.CalendarUtils
import com.weldelix.view.adapter.CarouselItem
import com.weldelix.view.adapter.ICarouselItemListener

/**
 * Carousel whose cells stack up to two items (see DoubleCarouselItem). sectionLinkedUrl names the
 * section the row belongs to ("ficha" for the related items of a content page) when no component
 * parameters are given.
 */
class CarouselDoubleAdapter(
    private val context: Context,
    items: List<Item>,
    private val sectionLinkedUrl: String,
    private val sectionId: String,
    componentParameters: ComponentParameters?,
    isRelated: Boolean,
    private val delegate: CarouselDoubleAdapterDelegate?
) : RecyclerView.Adapter<CarouselDoubleAdapter.CellViewHolder>() {

    interface CarouselDoubleAdapterDelegate {
        fun didSelectItem(item: Item)
    }

    /**
     * Without component parameters, the row defaults to a DOUBLE row linked to sectionLinkedUrl.
     */
    private val params: ComponentParameters = componentParameters ?: ComponentParameters().apply {
        rowType = ComponentParameters.RowType.DOUBLE
        sectionLinked = SectionLinked(url = sectionLinkedUrl)
    }

    /**
     * The cells are built once, from a copy of the items, so later changes to the caller's list do
     * not reach the carousel. A null viewType groups the items as ViewType.UNKNOWN.
     */
    val cells: ArrayList<DoubleCarouselItem> = DoubleCarouselItem.createDoubleCarouselItemList(
        ArrayList(items), params.viewType ?: ComponentParameters.ViewType.UNKNOWN)

    private val listener = object : ICarouselItemListener {
        override fun onClickItem(item: Item) {
            delegate?.didSelectItem(item)
        }

        override fun onAddToCalendar(item: Item) {
            CalendarUtils.addSportToCalendar(item, context)
        }
    }

    /**
     * Holds the two stacked slots of carousel_double_cell.
     */
    class CellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val first: FrameLayout = view.findViewById(R.id.carouselDoubleCellFirst)
        val second: FrameLayout = view.findViewById(R.id.carouselDoubleCellSecond)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CellViewHolder =
        CellViewHolder(LayoutInflater.from(context).inflate(R.layout.carousel_double_cell, parent, false))

    override fun onBindViewHolder(holder: CellViewHolder, position: Int) {
        val cell = cells[position]
        // Holders are recycled, so the cards of a previously bound cell are removed first;
        // otherwise new cards would pile up beside the old ones.
        holder.first.removeAllViews()
        holder.second.removeAllViews()
        when (cell.type) {
            DoubleCarouselItem.Type.SEE_MORE -> {
                val binding = UcCarouselItemSeeMoreBinding.inflate(LayoutInflater.from(context), holder.first, true)
                // The see-more card links to the linked section's url, or to sectionId when no url
                // is set.
                CarouselItem.bindSeeMore(context, binding, Item.createShowMoreItem(params.sectionLinked?.url ?: sectionId),
                    params, listener, cell.firstViewTypeForce)
            }
            // Extra cells leave both frames empty.
            DoubleCarouselItem.Type.EXTRA -> Unit
            DoubleCarouselItem.Type.DATA -> {
                cell.first?.let { bindItem(holder.first, it, cell.firstViewTypeForce) }
                cell.second?.let { bindItem(holder.second, it, cell.secondViewTypeForce) }
            }
        }
        // The second frame takes no space unless a card was inflated into it. For example, a
        // SEE_MORE cell, an EXTRA cell or a DATA cell whose second is null leaves it GONE.
        holder.second.visibility = if (holder.second.childCount > 0) View.VISIBLE else View.GONE
    }

    private fun bindItem(container: FrameLayout, item: Item, ratio: RatioType?) {
        val binding = UcCarouselItemInnerBinding.inflate(LayoutInflater.from(context), container, true)
        // ratio is the forced ratio that the cell gives this slot, which may differ between the
        // first and second card.
        CarouselItem.bind(context, binding, item, params, listener, ratio)
        // Applies the bindings at once, so the recycled frame does not briefly show stale values.
        binding.executePendingBindings()
    }

    override fun getItemCount(): Int = cells.size
}

/*
 * Adapts a list of items for a RecyclerView carousel, choosing per position between a see-more
 * cell and an inner or outer text layout. The inner or outer choice is fixed once, from the
 * component's text mode. View types travel as ViewType ordinals: getItemViewType emits them, and
 * onCreateViewHolder and onBindViewHolder turn them back into the enum, so each holder carries the
 * binding that matches its type. Binding is handed to CarouselItem, with a forced ratio type
 * derived from the row type and from whether the cell is at position 0. Lazy loading can later
 * swap in a new item list.
 */
package com.weldelix.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melvaria.tbxcore.model.Image.RatioType
import com.weldelix.databinding.UcCarouselItemInnerBinding
import com.weldelix.databinding.UcCarouselItemOuterBinding
import com.weldelix.databinding.UcCarouselItemSeeMoreBinding
import com.weldelix.model.ComponentParameters
import com.weldelix.model.ComponentParameters.RowType
import com.weldelix.model.Item

class CarouselSimpleListAdapter(
    val container: ViewGroup?, val context: Context,
    private val _componentParam: ComponentParameters,
    var _items: List<Item>,
    private val _listener: ICarouselItemListener)
    : RecyclerView.Adapter<CarouselSimpleListAdapter.DataBindingViewHolder>() {
    /**
     * Used for every item that is not a see-more item.
     */
    private var _defaultViewType: ViewType = ViewType.INNER

    init {
        // A null text mode, or one that is not outer, gives INNER.
        _defaultViewType = _componentParam.textMode?.let {
            if (it.isOuter()) ViewType.OUTER else ViewType.INNER
        } ?: ViewType.INNER
    }

    /**
     * Returns an ordinal, so reordering the ViewType constants changes which layout each item
     * gets.
     */
    override fun getItemViewType(position: Int) = if (_items[position].showMore) {
        ViewType.SHOW_MORE.ordinal
    } else {
        _defaultViewType.ordinal
    }

    override fun getItemCount(): Int = _items.size

    /**
     * The highlight ratio is only returned when first is true, which onBindViewHolder passes for
     * position 0 only.
     */
    private fun getForceImageType(first: Boolean, isSeeMore: Boolean = false): RatioType? =
        when (_componentParam.rowType) {
            RowType.SIMPLE -> {
                if (first && _componentParam.isHighlight()) {
                    RatioType.CAROUSEL_HIGHLIGHT
                } else {
                    RatioType.THUMB
                }
            }
            RowType.SIMPLE_LARGE -> RatioType.SIMPLE_LARGE
            RowType.POSTER -> {
                if (first && _componentParam.isHighlight()) {
                    RatioType.CAROUSEL_HIGHLIGHT
                } else {
                    RatioType.POSTER
                }
            }
            RowType.DOUBLE -> {
                if (isSeeMore) {
                    // Double-row see-more cells are sized as posters. For other row types the
                    // isSeeMore flag changes nothing, since they ignore it.
                    RatioType.POSTER
                } else if (first && _componentParam.isHighlight()) {
                    RatioType.CAROUSEL_HIGHLIGHT
                } else {
                    null
                }
            }
            // Null means CarouselItem picks the image and size from the row type itself.
            RowType.UNKNOWN -> null
        }

    fun updateWithLazyLoadItems(items: ArrayList<Item>) {
        // An empty list hides the whole container and keeps the previous items in place.
        if (items.isNullOrEmpty()) {
            container?.visibility = View.GONE
        }
        else {
            _items = items
            // The whole list is rebound, so position 0 is re-evaluated for the highlight ratio.
            notifyDataSetChanged()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        // Converts the ordinal from getItemViewType back into the enum.
        val type = ViewType.values()[viewType]

        return when (type) {
            ViewType.SHOW_MORE -> {
                val binding: UcCarouselItemSeeMoreBinding = UcCarouselItemSeeMoreBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DataBindingViewHolder(binding)
            }
            ViewType.INNER -> {
                val binding: UcCarouselItemInnerBinding = UcCarouselItemInnerBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DataBindingViewHolder(binding)
            }
            ViewType.OUTER -> {
                val binding: UcCarouselItemOuterBinding = UcCarouselItemOuterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                DataBindingViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        val item = _items[position]
        // The view type is recomputed from the current item rather than read from the holder.
        when (ViewType.values()[getItemViewType(position)]) {
            ViewType.SHOW_MORE -> {
                // Each holder has only the binding for its type; if it is null, the let skips
                // binding and the cell keeps its previous content.
                holder.bindingSeeMore?.let { binding ->
                    CarouselItem.bindSeeMore(context, binding, item, _componentParam, _listener, getForceImageType(false,true))
                }
            }

            ViewType.INNER -> {
                holder.bindingInner?.let { binding ->
                    CarouselItem.bind(context, binding, item, _componentParam, _listener, getForceImageType(position == 0))
                }
            }

            ViewType.OUTER -> {
                holder.bindingOuter?.let { binding ->
                    CarouselItem.bind(context, binding, item, _componentParam, _listener, getForceImageType(position == 0))
                }
            }
        }
    }

    /**
     * Ids are plain positions, so they follow the slot and not the item.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Each binding constructor fills exactly one of the three binding fields and leaves the other
     * two null.
     */
    open class DataBindingViewHolder : RecyclerView.ViewHolder {
        var bindingInner: UcCarouselItemInnerBinding? = null
        var bindingOuter: UcCarouselItemOuterBinding? = null
        var bindingSeeMore: UcCarouselItemSeeMoreBinding? = null

        // A holder built from a bare view has no binding, so onBindViewHolder binds nothing into
        // it.
        constructor(itemView: View) : super(itemView)

        constructor(binding: UcCarouselItemInnerBinding) : this(binding.root) {
            bindingInner = binding
        }

        constructor(binding: UcCarouselItemOuterBinding) : this(binding.root) {
            bindingOuter = binding
        }

        constructor(binding: UcCarouselItemSeeMoreBinding) : this(binding.root) {
            bindingSeeMore = binding
        }
    }

    enum class ViewType {
        SHOW_MORE,
        INNER,
        OUTER
    }
}

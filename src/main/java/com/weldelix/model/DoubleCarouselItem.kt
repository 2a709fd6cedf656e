/*
 * Turns a flat item list into carousel cells, each holding one or two items with a forced image
 * ratio, or a placeholder for a see-more or extra marker. The builder walks the list once and
 * pairs each non-poster item with the next non-poster after it. It tracks paired ids in a set so a
 * partner is not placed again.
 */
package com.weldelix.model

import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.model.Image.RatioType
import com.weldelix.model.ComponentParameters.ViewType

/**
 * Internal item for double item carousel
 */
class DoubleCarouselItem(
    var first: Item? = null,
    var firstViewTypeForce: Image.RatioType? = null,
    var second: Item? = null,
    var secondViewTypeForce: Image.RatioType? = null,
    var type: Type = Type.DATA
) {

    enum class Type {
        SEE_MORE,
        EXTRA,
        DATA
    }

    /**
     * Builds a placeholder cell with no items; the ratio goes in the first slot.
     */
    constructor(type: Type, extraViewType: RatioType) : this() {
        this.type = type
        this.firstViewTypeForce = extraViewType
    }

    companion object {
        fun createDoubleCarouselItemList(itemList: ArrayList<Item>, viewType: ViewType): ArrayList<DoubleCarouselItem> {
            // Ids already placed in a pair; an item found here is skipped when the loop reaches
            // it.
            val used = HashSet<String>()
            val result = ArrayList<DoubleCarouselItem>()

            var highLightInserted = false
            // Keeps only the last unpaired non-poster item, each one replacing the previous. It is
            // appended as a single cell after the loop.
            var firstItemThumb: DoubleCarouselItem? = null

            itemList.forEachIndexed { index, item ->
                val nextPosition = index + 1
                val nextItemAvailableForDouble = getNextItemAvailableForDouble(itemList, nextPosition)

                if (item.channel != "EXTRA" &&
                        item.channel != "NULL") {
                    // Exclude extra and null types
                    if (viewType.isHighlight() && !highLightInserted && item.thumb) {
                        // In highlight view, the first thumb item and its next non-poster partner
                        // are placed at the front of the result, and this happens only once.
                        result.add(0, DoubleCarouselItem(item,
                                RatioType.THUMB_HIGHLIGHT,
                                nextItemAvailableForDouble,
                                RatioType.THUMB_HIGHLIGHT))
                        highLightInserted = true
                        used.add(item.id)
                        nextItemAvailableForDouble?.let { used.add(it.id) }
                    } else if (item.poster) {
                        item.poster.let {
                            result.add(if (it) {
                                DoubleCarouselItem(item, RatioType.POSTER)
                            } else {
                                DoubleCarouselItem(item, RatioType.THUMB)
                            })
                        }
                    } else if (nextItemAvailableForDouble != null &&
                            itemList.size >= nextPosition &&
                            !used.contains(item.id) &&
                            (item.thumb || (!item.thumb && !item.poster))) {
                        // It is NOT poster
                        // Next available item is not a poster either
                        result.add(DoubleCarouselItem(item,
                                RatioType.THUMB,
                                nextItemAvailableForDouble,
                                RatioType.THUMB))
                        // Example with thumbs A, B and C: A pairs with B and both ids go into
                        // used. B is then skipped. C has no partner left, so it becomes the
                        // trailing single cell.
                        used.add(item.id)
                        used.add(nextItemAvailableForDouble.id)
                    } else if (!item.poster && !used.contains(item.id)) {
                        // Keep it to include in the end
                        firstItemThumb = DoubleCarouselItem(item, RatioType.THUMB_SIMPLE)
                    }
                }

                // Marker items add their placeholder cells after the branches above: NULL adds a
                // see-more cell and EXTRA adds an extra cell.
                if (item.channel == "NULL") {
                    result.add(DoubleCarouselItem(Type.SEE_MORE, RatioType.POSTER))
                }

                if (item.channel == "EXTRA") {
                    result.add(DoubleCarouselItem(Type.EXTRA, RatioType.POSTER))
                }
            }

            firstItemThumb?.let {
                result.add(it)
            }
            return result
        }

        /**
         * True exactly when the item is not a poster, whatever its thumb flag.
         */
        private fun isForDouble(item: Item) = (!item.poster && item.thumb) ||
                (!item.thumb && !item.poster)

        private fun getNextItemAvailableForDouble(itemList: ArrayList<Item>, nextPosition: Int): Item? {
            // The range is empty when nextPosition is past the last index, so the function then
            // returns null.
            for (nextIndex in nextPosition..itemList.size - 1) {
                itemList[nextIndex].let {
                    if (isForDouble(it)) {
                        return it
                    }
                }
            }
            return null
        }
    }

}

/*
 * Describes one screen component read from JSON, with Gson filling the fields from the keys named
 * in the annotations. The getters read through the nullable parameters and fall back to null or 0.
 * The helpers decide layout, such as orientation, highlight and whether a row shows as double. The
 * section-nav list groups the items once, on first access.
 */
package com.weldelix.model

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.bootstrap.Life
import com.weldelix.expcore.model.unity.bootstrap.Schedule
import java.util.Locale

class Component {

    /**
     * Fields
     */

    @SerializedName("id")
    var id: String? = null

    @SerializedName("parentComponent")
    var parentComponent: String? = null

    @SerializedName("componentType")
    var componentType: Type? = null

    @SerializedName("lazyLoadItems")
    var isLazyLoadItems: Boolean = false

    @SerializedName("visible")
    var isVisible: Boolean = false

    @SerializedName("items")
    var items: ArrayList<Item> = ArrayList()

    @SerializedName("componentParameters")
    var parameters: ComponentParameters? = null

    /**
     * Code outside the class can read this but not assign it; Gson sets it through the field.
     */
    @SerializedName("life")
    var life: Life? = null
        private set

    @SerializedName("schedule")
    var schedule: Schedule? = null
        private set

    /**
     * Getters
     */

    fun getType(): String? = componentType?.name?.lowercase(Locale.getDefault())

    fun getTitle(): String? = parameters?.title

    /**
     * Both a missing parameters object and a missing value give 0, and the same holds for
     * getDaysBefore.
     */
    fun getDaysAfter(): Int = parameters?.daysAfter ?: 0

    fun getDaysBefore(): Int = parameters?.daysBefore ?: 0

    fun getViewType(): ComponentParameters.ViewType? = parameters?.viewType

    fun getSectionLinkedUrl(): String? = parameters?.sectionLinked?.url

    fun getSectionLinkedType(): SectionLinked.Type? = parameters?.sectionLinked?.type

    fun getBannerType(): String? = parameters?.bannerType

    /**
     * Helpers
     */

    fun isVertical(): Boolean = parameters?.getOrientation() == ComponentParameters.OrientationType.VERTICAL

    fun isHighlight(): Boolean = parameters?.isHighlight() ?: false

    // Double rows stay double; other rows become double when an item lacks the image the row needs
    fun isSimpleToDouble(): Boolean {
        // A component without parameters or a row type is treated as RowType.UNKNOWN.
        val rowType = parameters?.rowType ?: ComponentParameters.RowType.UNKNOWN

        return when {
            rowType.isDouble() -> true
            else -> {
                // Stops at the first item missing the image its row needs. Example: a poster row
                // with items poster=true then poster=false returns true on the second item. An
                // empty list gives false.
                items.forEach { item ->
                    when {
                        (rowType.isPoster() && !item.poster) -> {
                            return true
                        }
                        (rowType.isSimple() && !item.thumb) -> {
                            return true
                        }
                    }
                }
                false
            }
        }
    }

    /**
     * Types
     */

    enum class Type {
        /**
         * Each constant accepts its JSON value in lowercase or uppercase.
         */
        @SerializedName("grid", alternate = ["GRID"]) GRID,
        @SerializedName("carousel", alternate = ["CAROUSEL"]) CAROUSEL,
        @SerializedName("gallery_wall", alternate = ["GALLERY_WALL"]) GALLERY_WALL,
        @SerializedName("section_nav", alternate = ["SECTION_NAV"]) SECTION_NAV,
        @SerializedName("banner", alternate = ["BANNER"]) BANNER,
        @SerializedName("sections", alternate = ["SECTIONS"]) SECTIONS,
        @SerializedName("epg_grid", alternate = ["EPG_GRID"]) EPG_GRID,
        @SerializedName("calendar", alternate = ["CALENDAR"]) CALENDAR,
        @SerializedName("mini_calendar", alternate = ["MINI_CALENDAR"]) MINI_CALENDAR,
        @SerializedName("content_grid", alternate = ["CONTENT_GRID"]) CONTENT_GRID,
        @SerializedName("html", alternate = ["HTML"]) HTML,
        @SerializedName("iframe", alternate = ["IFRAME"]) IFRAME,
        @SerializedName("live_next", alternate = ["LIVE_NEXT"]) LIVE_NEXT,
        @SerializedName("live_now", alternate = ["LIVE_NOW"]) LIVE_NOW,
        UNKNOWN;

        fun isGrid(): Boolean = this == GRID

        fun isCarousel(): Boolean = this == CAROUSEL

        fun isGalleryWall(): Boolean = this == GALLERY_WALL

        fun isSectionNav(): Boolean = this == SECTION_NAV

        fun isBanner(): Boolean = this == BANNER

        fun isEpgGrid(): Boolean = this == EPG_GRID
    }

    /**
     * Lists
     */

    val sectionNavItemsGroupedAndOrdered: List<Pair<String, Item>> by lazy { calculateSectionNavItemsGroupedAndOrdered() }

    /**
     * Runs only once, through the lazy property, so items changed after the first access are not
     * reflected.
     */
    private fun calculateSectionNavItemsGroupedAndOrdered(): List<Pair<String, Item>> {
        val returnList = mutableListOf<Pair<String, Item>>()

        // put all group-item in Map
        val map = mutableMapOf<String, MutableList<Item>>()
        // Sorting first keeps ascending order inside each group. Because mutableMapOf keeps
        // insertion order, groups follow their first occurrence. Example: (order 3,"B"), (1,"A"),
        // (2,"B") gives A1, B2, B3. A null group is keyed as "".
        items.sortedBy { it.order }.forEach { item ->
            val group = item.group.orEmpty()

            // A group gets a new list only when it has none yet or its list is empty.
            if (map[group].orEmpty().isEmpty()) {
                map[group] = mutableListOf()
            }
            map[group]?.add(item)
        }

        // build returns list of pair group-item respecting the order
        map.forEach { (groupKey, values) ->
            values.forEach { item ->
                returnList.add(groupKey to item)
            }
        }

        // return flat list sorted
        return returnList
    }
}

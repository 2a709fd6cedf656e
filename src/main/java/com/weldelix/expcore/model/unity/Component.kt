/*
 * Describes one page component as Gson reads it from JSON. It holds a required id and parameters,
 * a type taken from a fixed set of wire names, an optional schedule, a lazy-load flag and its
 * items. The nested enums turn wire strings into constants and give one-line predicates, so
 * callers can test a kind without comparing values themselves. Parameters holds per-component
 * settings such as title, view type, day range and list source.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.bootstrap.Schedule

data class Component(@SerializedName("id") val id: String,
                     @SerializedName("componentType") val componentType: ComponentType?,
                     @SerializedName("lazyLoadItems") val lazyLoadItems: Boolean = false,
                     @SerializedName("schedule") val schedule: Schedule? = null,
                     @SerializedName("componentParameters") val componentParameters: ComponentParameters,
                     @SerializedName("items") val items: ArrayList<ComponentItem> = ArrayList()) {


    /**
     * Gson reads each constant from the string in its SerializedName. Gson's enum adapter returns
     * null, not UNKNOWN, for a string that matches no constant, so the field is declared nullable.
     */
    enum class ComponentType {
        /**
         * Input may be either "carousel" or "CAROUSEL". Output always writes "carousel".
         */
        @SerializedName(value = "carousel", alternate = ["CAROUSEL"]) CAROUSEL,
        @SerializedName("gallery_wall") GALLERY_WALL,
        @SerializedName("calendar") CALENDAR,
        @SerializedName("sections") SECTIONS,
        @SerializedName("live_next") LIVE_NEXT,
        @SerializedName("live_now") LIVE_NOW,
        @SerializedName("banner") BANNER,
        @SerializedName("content_grid") CONTENT_GRID,
        @SerializedName("iframe") IFRAME,
        @SerializedName("epg_grid") EPG_GRID,
        @SerializedName("section_nav") SECTION_NAV,
        /**
         * This constant has no SerializedName, so only the exact string "UNKNOWN" maps to it.
         */
        UNKNOWN;

        fun isCarousel() : Boolean {
            return this == CAROUSEL
        }

        fun isEpgGrid(): Boolean {
            return this == EPG_GRID
        }

        fun isSectionNav() : Boolean {
            return this == SECTION_NAV
        }
    }

    /**
     * Computed on each read, so it also holds for a component Gson built without the
     * constructor. It needs a carousel whose list source is the epg live now feed.
     */
    val isCarouselWithBanner : Boolean get() = (componentType != null && componentType.isCarousel()) && (componentParameters.listSource != null && componentParameters.listSource?.isEpgLiveNow == true)


    /**
     * Every field except id is nullable, so readers must check each one before use.
     */
    data class Parameters(@SerializedName("id") val id: String,
                          @SerializedName("title") val title: String?,
                          @SerializedName("nameExternal") val nameExternal: String?,
                          @SerializedName("rowType") val rowType: String?,
                          @SerializedName("viewType") val viewType: ViewType?,
                          @SerializedName("bannerType") val bannerType: String?,
                          @SerializedName("daysAfter") val daysAfter: Int?,
                          @SerializedName("daysBefore") val daysBefore: Int?,
                          @SerializedName("sectionLinked") val sectionLinked: SectionLinked?,
                          @SerializedName("listSource") val listSource: ListSource?) {

        enum class ViewType {
            @SerializedName("grid") GRID,
            UNKNOWN;

            fun isGrid() : Boolean {
                return this == GRID
            }
        }

        enum class ListSource {
            /**
             * Input may be "epgLiveNow" or "EPGLIVENOW". Any other string gives null, not UNKNOWN.
             */
            @SerializedName(value ="epgLiveNow", alternate = ["EPGLIVENOW"]) EPG_LIVE_NOW,
            UNKNOWN;

            fun isEpgLiveNow() : Boolean {
                return this == EPG_LIVE_NOW
            }
        }
    }
}

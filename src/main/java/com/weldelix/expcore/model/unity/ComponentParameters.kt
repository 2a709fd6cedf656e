/*
 * Holds one UI component's settings as Gson fills them from JSON, and exposes getters that derive
 * or default values from those raw fields. src is rewritten once, on its first read, by replacing
 * placeholders with values from the auth, profile, preferences cache and runtime managers; the
 * result is cached in field_sanitisedSrc. title falls back to nameExternal, orientation falls back
 * to HORIZONTAL, and code wraps jsCode in script tags. The nested enums map lower- or upper-case
 * wire strings to constants and offer boolean shortcuts for callers.
 */
package com.weldelix.expcore.model.unity

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.melvaria.tbxcore.model.Image
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.SectionInfo
import com.weldelix.expcore.model.SectionNavGroup
import com.weldelix.expcore.model.SectionNavGroupHashMap

class ComponentParameters {

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("src")
    var src: String? = null
        get() {
            // Substitution runs only while the cache is null or blank, so once a non-blank result
            // is cached, later reads return it without substituting again and ignore any new value
            // written to src.
            if (field_sanitisedSrc.isNullOrBlank())
                // Example: "/play?t={{jwt}}&p={{profile}}", with token "JWT abc" and profile "7",
                // becomes "/play?t=abc&p=7"; a null src stays null.
                field_sanitisedSrc = field?.replaceUrlParams()

            return field_sanitisedSrc
        }

    @SerializedName("code")
    private var field_code: String? = null

    @SerializedName("title")
    private var field_title: String? = null

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("nameExternal")
    var nameExternal: String? = null

    @SerializedName("group")
    var group: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("description")
    var description: String? = null
        private set

    @SerializedName("order")
    var order: Int? = null
        private set

    @SerializedName("images")
    var images: List<Image>? = null
        private set

    @SerializedName("csscode")
    var cssCode: String? = null
        private set

    @SerializedName("showTitle")
    var showTitle: Boolean = false
        private set

    @SerializedName("showImage")
    var showImage: Boolean = false
        private set

    @SerializedName("sectionInfo")
    var sectionInfo: SectionInfo? = null
        private set

    @SerializedName("contentId")
    var contentId: String? = null
        private set

    @SerializedName("seeMore")
    var seeMore: SeeMoreType? = null
        private set

    @SerializedName("groups")
    var sectionNavGroupList: Array<SectionNavGroup>? = null
        private set

    /**
     * Built on first access and kept after that, so it reflects sectionNavGroupList only as it was
     * at that moment; it is null when no groups were given.
     */
    val sectionNavGroupHashMap: SectionNavGroupHashMap? by lazy {
        return@lazy sectionNavGroupList?.let {
            SectionNavGroupHashMap(it)
        }
    }

    @SerializedName("noCroppingImages")
    var isNoCroppingImages: Boolean = false

    @SerializedName("listSource")
    var listSource: ListSource? = null
        private set

    @SerializedName("daysBefore")
    var daysBefore: Int = 0

    @SerializedName("daysAfter")
    var daysAfter: Int = 0

    @SerializedName("orientation")
    private var field_orientation: OrientationType? = null

    /**
     * Gson leaves field_orientation null when the key is missing or its value matches no constant,
     * and OrientationType has no UNKNOWN, so this getter is where the horizontal default comes
     * from.
     */
    val orientation: OrientationType get() = field_orientation ?: OrientationType.HORIZONTAL

    /**
     * The UNKNOWN default holds only when the key is absent; an explicit null or an unmatched
     * value leaves null, so callers must check for null.
     */
    @SerializedName("textMode")
    var textMode: TextModeType? = TextModeType.UNKNOWN

    @SerializedName("rowType")
    var rowType: RowType = RowType.UNKNOWN

    @SerializedName("viewType")
    var viewType: ViewType? = ViewType.UNKNOWN

    @SerializedName("jscode")
    var jsCode: String? = null

    @SerializedName("sectionLinked")
    var sectionLinked: SectionLinked? = null

    // Internal
    private var field_sanitisedSrc: String? = null

    /* ---------------------------------------------------------------------------------------------
       Getters / Setters
       ------------------------------------------------------------------------------------------ */
    var title: String?
        get() = if (field_title.isNullOrBlank()) nameExternal else field_title
        set(value) {
            // Storing a blank value here still makes the getter return nameExternal.
            field_title = value
        }

    val code: String?
        get() {
            // When jsCode has text, field_code is ignored and the result is an async external
            // script tag followed by an inline script holding jsCode.
            return if (jsCode.isNullOrBlank()) {
                field_code
            } else {
                "<script async src='https://securepubads.g.doubleclick.net/tag/js/gpt.js'></script>" +
                        "<script>" +
                        jsCode +
                        "</script>"
            }
        }


    /* ---------------------------------------------------------------------------------------------
       Methods
       ------------------------------------------------------------------------------------------ */
    private fun String.replaceUrlParams(): String {
        // Each placeholder becomes an empty string when its source value is null, and the "JWT "
        // prefix is stripped from the auth token so only the bare token is inserted.
        return try {
            this
                .replace("{{jwt}}", AuthManager.unityToken?.replace("JWT ", "") ?: "")
                .replace("{{profile}}", ExpRuntimeDataManager.profilesVM.currentProfileId ?: "")
                .replace("{{token}}", PreferencesManager.getStringFromCache(PreferencesManager.CacheKey.FIREBASE_MESSAGING_TOKEN, null) ?: "")
                .replace("{{ua}}", RuntimeDataManager.userAgent)
        } catch (ex: Exception) {
            // If any manager call throws, the string comes back unchanged, with its placeholders
            // still literal.
            this
        }
    }

    /**
     * Returns false when viewType is null.
     */
    fun isHighlight() : Boolean {
        return viewType == ViewType.HIGHLIGHT
    }

    /* ---------------------------------------------------------------------------------------------
       Internal Classes
       ------------------------------------------------------------------------------------------ */
    enum class SeeMoreType {
        /**
         * The alternate name also accepts the upper-case spelling; UNKNOWN has no annotation, so
         * Gson matches it only by its literal constant name.
         */
        @SerializedName(value = "button", alternate = ["BUTTON"])
        BUTTON,

        @SerializedName(value = "item", alternate = ["ITEM"])
        ITEM,

        UNKNOWN;


        val isButton: Boolean get() = this == BUTTON

        val isItem: Boolean get() = this == ITEM
    }

    enum class ListSource {
        @SerializedName(value = "epgLiveNow", alternate = ["EPGLIVENOW"])
        EPG_LIVE_NOW,

        UNKNOWN;

        val isEpgLiveNow: Boolean get() = this == EPG_LIVE_NOW
    }

    enum class OrientationType {
        @SerializedName(value = "vertical", alternate = ["VERTICAL"])
        VERTICAL,

        /**
         * An unmatched value leaves the field null rather than picking a constant, and the
         * orientation getter then supplies HORIZONTAL.
         */
        @SerializedName(value = "horizontal", alternate = ["HORIZONTAL"])
        HORIZONTAL;
    }

    enum class ViewType {
        @SerializedName(value = "regular", alternate = ["REGULAR"])
        REGULAR,

        @SerializedName(value = "highlight", alternate = ["HIGHLIGHT"])
        HIGHLIGHT,

        @SerializedName(value = "header", alternate = ["HEADER"])
        HEADER,

        @SerializedName(value = "grid", alternate = ["GRID"])
        GRID,

        /**
         * Three spellings are accepted for this constant: "carousel", "CAROUSEL" and "carrusel".
         */
        @SerializedName(value = "carousel", alternate = ["CAROUSEL", "carrusel"])
        CAROUSEL,

        UNKNOWN;

        val isRegular: Boolean get() = this == REGULAR
        val isGrid: Boolean get() = this == GRID
        val isHeader: Boolean get() = this == HEADER
        val isHighlight: Boolean get() = this == HIGHLIGHT
        val isCarousel: Boolean get() = this == CAROUSEL
    }

    enum class RowType {
        @SerializedName(value = "simple", alternate = ["SIMPLE"])
        SIMPLE,

        @SerializedName(value = "simpleLarge", alternate = ["SIMPLE_LARGE"])
        SIMPLE_LARGE,

        @SerializedName(value = "poster", alternate = ["POSTER"])
        POSTER,

        @SerializedName(value = "double", alternate = ["DOUBLE"])
        DOUBLE,

        UNKNOWN;

        val isSimpleLarge: Boolean get() = this == SIMPLE_LARGE
        val isSimple: Boolean get() = this == SIMPLE
        /**
         * Same test as isSimpleLarge; both are true only for SIMPLE_LARGE.
         */
        val isLarge: Boolean get() = this == SIMPLE_LARGE
        val isPoster: Boolean get() = this == POSTER
        val isDouble: Boolean get() = this == DOUBLE
    }

    enum class TextModeType {
        @SerializedName(value = "inner", alternate = ["INNER"])
        INNER,

        @SerializedName(value = "outer", alternate = ["OUTER"])
        OUTER,

        @SerializedName(value = "none", alternate = ["NONE"])
        NONE,

        UNKNOWN;

        val isInner: Boolean get() = this == INNER
        val isOuter: Boolean get() = this == OUTER
        val isNone: Boolean get() = this == NONE
    }

}

/*
 * Holds the display settings of one screen component as Gson reads them from JSON: layout enums,
 * title, source URL, embed code and navigation groups. The getters derive values on read. The
 * title falls back to nameExternal, the source URL has session placeholders filled on first read,
 * and orientation defaults to horizontal. The class also acts as a Gson deserializer that turns a
 * JSON object into a SectionInfo.
 */
package com.weldelix.model

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.managers.RuntimeDataManager
import com.weldelix.App
import com.weldelix.config.Config
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.SectionInfo
import com.weldelix.expcore.model.SectionNavGroup
import com.weldelix.expcore.model.SectionNavGroupHashMap
import java.lang.reflect.Type

/**
 * Component params
 */
class ComponentParameters : JsonDeserializer<SectionInfo> {

    /**
     * Each constant matches its lowercase serialized name or its uppercase alternate, and the
     * other enums here follow the same pattern. UNKNOWN has no serialized name, so JSON never maps
     * to it; it only appears as a field default when the key is absent.
     */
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

        fun isSimple() = this == SIMPLE
        fun isLarge() = this == SIMPLE_LARGE
        fun isPoster() = this == POSTER
        fun isDouble() = this == DOUBLE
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
         * The alternate spelling carrusel also maps to CAROUSEL.
         */
        @SerializedName(value = "carousel", alternate = ["CAROUSEL", "carrusel"])
        CAROUSEL,

        UNKNOWN;

        fun isRegular() = this == REGULAR
        fun isGrid() = this == GRID
        fun isHeader() = this == HEADER
        fun isHighlight() = this == HIGHLIGHT
        fun isCarousel() = this == CAROUSEL
    }

    /**
     * This enum has no UNKNOWN constant; getOrientation supplies HORIZONTAL when the value is
     * missing.
     */
    enum class OrientationType {
        @SerializedName(value = "vertical", alternate = ["VERTICAL"])
        VERTICAL,

        @SerializedName(value = "horizontal", alternate = ["HORIZONTAL"])
        HORIZONTAL
    }

    enum class TextModeType {
        @SerializedName(value = "inner", alternate = ["INNER"])
        INNER,

        @SerializedName(value = "outer", alternate = ["OUTER"])
        OUTER,

        @SerializedName(value = "none", alternate = ["NONE"])
        NONE,

        UNKNOWN;

        fun isInner() = this == INNER
        fun isOuter() = this == OUTER
        fun isNone() = this == NONE
    }

    enum class SeeMoreType {
        @SerializedName(value = "button", alternate = ["BUTTON"])
        BUTTON,

        @SerializedName(value = "item", alternate = ["ITEM"])
        ITEM,

        UNKNOWN;

        fun isButton() = this == BUTTON
        fun isItem() = this == ITEM
    }

    @SerializedName("title")
    var title: String? = null
            get() {
                // A null, empty or whitespace-only title yields nameExternal instead, which may
                // itself be null.
                return if (field.isNullOrBlank()) nameExternal else field
            }

    @SerializedName("textMode")
    var textMode: TextModeType? = TextModeType.UNKNOWN

    @SerializedName("bannerType")
    var bannerType: String? = null

    @SerializedName("rowType")
    var rowType: RowType = RowType.UNKNOWN

    @SerializedName("viewType")
    var viewType: ViewType? = ViewType.UNKNOWN

    @SerializedName("seeMore")
    var seeMore: SeeMoreType? = null
        /**
         * Only this class can write seeMore, so outside code sees it as Gson set it. Unlike the
         * other enum fields, it starts as null.
         */
        private set

    @SerializedName("src")
    var src: String? = null
            get() {
                // The filled URL is cached. It is recomputed only while the cached value is null
                // or blank, so a change to the raw src after a non-blank result is not seen. A
                // null raw src leaves the cache null.
                if (_sanitisedSrc.isNullOrBlank()) {
                    _sanitisedSrc = field?.let { replaceUrlParams(it) }
                }
                return _sanitisedSrc
            }

    fun isHighlight(): Boolean{
        return viewType==ViewType.HIGHLIGHT
    }

    private var _sanitisedSrc: String? = null

    @SerializedName("sectionInfo")
    private var sectionInfo: SectionInfo? = null

    fun getSectionInfo():SectionInfo? {
        return sectionInfo
    }

    @SerializedName("groups")
    private var sectionNavGroupList: Array<SectionNavGroup>? = null

    fun getSectionNavGroupList(): Array<SectionNavGroup>? {
        return sectionNavGroupList
    }

    /**
     * Built from the parsed group array on first access and reused after that; it stays null when
     * the JSON had no groups.
     */
    private val _sectionNavGroupHashMap: SectionNavGroupHashMap? by lazy {
        sectionNavGroupList?.let { SectionNavGroupHashMap(it) }
    }

    fun getSectionNavGroupHashMap() = _sectionNavGroupHashMap

    @SerializedName("nameExternal")
    var nameExternal: String? = null

    @SerializedName("orientation")
    private var orientationValue: OrientationType? = null

    fun getOrientation(): OrientationType {
        return if (orientationValue != null) {
            orientationValue!!
        } else {
            OrientationType.HORIZONTAL
        }
    }

    @SerializedName("sectionLinked")
    var sectionLinked: SectionLinked? = null
        get() {
            return field
        }

    @SerializedName("code")
    private var _code: String? = null

    fun getCode(): String? {
        // A non-blank jsCode takes precedence: it is wrapped in a script element placed after a
        // fixed external script loader, and the raw code field is ignored.
        return if (jsCode.isNullOrBlank()) {
            _code
        } else {
            "<script async src='https://securepubads.g.doubleclick.net/tag/js/gpt.js'></script>" +
                    "<script>$jsCode</script>"
        }
    }

    @SerializedName("csscode")
    var cssCode: String? = null
        private set

    @SerializedName("jscode")
    var jsCode: String? = null

    @SerializedName("noCroppingImages")
    var isNoCroppingImages = false

    @SerializedName("showImage")
    var showImage = false
        private set

    @SerializedName("showTitle")
    var showTitle = false
        private set

    @SerializedName("daysBefore")
    var daysBefore = 0

    @SerializedName("daysAfter")
    var daysAfter = 0

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?,
                             typeOfT: Type,
                             context: JsonDeserializationContext): SectionInfo? {
        // Anything other than a JSON object, including null and JSON null, yields null rather than
        // throwing.
        return if (json != null && !json.isJsonNull && json.isJsonObject) {
            // A fresh Gson instance parses the object, so adapters registered on the calling Gson
            // through the context are not applied here.
            Gson().fromJson(json, SectionInfo::class.java)
        } else {
            null
        }
    }

    /**
     * Fills the {{jwt}}, {{profile}}, {{token}} and {{ua}} placeholders from the session config,
     * cached preferences and runtime user agent. For example, with a token of "JWT abc",
     * "/x?t={{jwt}}" becomes "/x?t=abc". Any exception during the lookups returns the URL
     * unchanged.
     */
    private fun replaceUrlParams(url: String): String {
        return try {
            App.appContext
            // Every occurrence of "JWT " is removed; the rest of the token goes into the URL as
            // is.
            val jwt = Config.getInstance().token.replace("JWT ", "")
            val profile = Config.getInstance().profile.orEmpty()
            // A missing profile or messaging token becomes an empty string, so its placeholder is
            // removed rather than left in place.
            val token = PreferencesManager.getStringFromCache(PreferencesManager.CacheKey.FIREBASE_MESSAGING_TOKEN, null).orEmpty()
            val ua = RuntimeDataManager.getUserAgent()
            url.replace("{{jwt}}", jwt)
                    .replace("{{profile}}", profile)
                    .replace("{{token}}", token)
                    .replace("{{ua}}", ua)
        } catch (e: Exception) {
            url
        }
    }
}

/*
 * Describes a paged content-list query and turns it into request parameters. A Builder, made only
 * through searchBuilder or contentListBuilder, collects the page settings, an order type and
 * content-type and rating filters, and build() passes them to the private constructor.
 * getQueryMap() then writes a string map that leaves out blank text, empty lists and null values,
 * but always includes pageSize and page.
 */
package com.weldelix.expcore.model.unity.api

import com.melvaria.tbxcore.model.content.Content
import com.weldelix.expcore.extension.toText
import com.weldelix.expcore.model.ProfileRating

class GetContentListRequest private constructor(
    val pageSize: Int = 20,
    val page: Int = 1,
    val orderType: OrderType? = null,
    val searchText: String? = null,
    val contentListId: String? = null,
    val contentTypes: List<Content.ContentType>? = null,
    val ratings: List<ProfileRating>? = null,
    val includeFilterInfo: Boolean? = true
) {

    enum class OrderType {
        EPISODE,
        LASTED,
        POPULARITY,
        TITLE,
        START_DATE_ASC,
        START_DATE_DESC
    }

    fun getQueryMap(): Map<String, String> {
        val map: MutableMap<String, String> = mutableMapOf()

        if (!searchText.isNullOrBlank())
            map["text"] = searchText

        if (!contentListId.isNullOrBlank())
            map["contentListId"] = contentListId

        if (orderType != null)
            // The constant name is lowercased, so START_DATE_DESC is sent as start_date_desc.
            map["orderType"] = orderType.name.lowercase()

        // Page values are sent as given, with no range check, so 0 or negative numbers reach the
        // query unchanged.
        map["pageSize"] = pageSize.toString()
        map["page"] = page.toString()

        if (!contentTypes.isNullOrEmpty()) {
            // All whitespace is stripped from the toText output of the type names, so the value
            // has no spaces, even between entries.
            map["contentType"] = ArrayList(contentTypes.map { it.name }).toText()
                .filterNot { it.isWhitespace() }
        }


        if (!ratings.isNullOrEmpty()) {
            // Each rating adds its rating property as a string, and whitespace is stripped the
            // same way as for contentType.
            map["ratings"] = ArrayList(ratings.map { it.rating.toString() }).toText()
                .filterNot { it.isWhitespace() }
        }
        if (includeFilterInfo != null)
            // build() never passes this value, so built requests keep the default of true and
            // always send it.
            map["includeFilterInfo"] = includeFilterInfo.toString()
        return map
    }

    /**
     * The private constructor leaves the two factory methods as the only way to create a builder,
     * so every builder starts with either a search text or a content-list id.
     */
    class Builder private constructor(
        private val pageSize: Int = 20,
        private val page: Int = 1,
    ) {

        companion object {
            fun searchBuilder(searchText: String, pageSize: Int = 20, page: Int = 1): Builder {
                return Builder(pageSize, page).also {
                    it.searchText = searchText
                }
            }

            fun contentListBuilder(
                contentListId: String,
                pageSize: Int = 20,
                page: Int = 1
            ): Builder {
                return Builder(pageSize, page).also {
                    it.contentListId = contentListId
                }
            }
        }

        private var searchText: String? = null
        private var contentListId: String? = null
        private var orderType: OrderType? = null
        /**
         * build() hands these same lists to the request, so adding to the builder afterwards also
         * changes a request that was already built.
         */
        private val _contentTypes = ArrayList<Content.ContentType>()
        private val _ratingList = ArrayList<ProfileRating>()

        fun setOrderType(orderType: OrderType): Builder {
            this.orderType = orderType
            return this
        }

        fun addContentType(contentType: Content.ContentType): Builder {
            this._contentTypes.add(contentType)
            return this
        }

        fun addAllContentType(contentTypeList: Collection<Content.ContentType>): Builder {
            this._contentTypes.addAll(contentTypeList)
            return this
        }

        fun addAllRatings(contentTypeList: Collection<ProfileRating>): Builder {
            this._ratingList.addAll(contentTypeList)
            return this
        }

        fun build(): GetContentListRequest {
            return GetContentListRequest(
                pageSize,
                page,
                orderType,
                searchText,
                contentListId,
                _contentTypes,
                _ratingList
            )
        }
    }
}

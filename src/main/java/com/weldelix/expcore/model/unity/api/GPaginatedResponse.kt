/*
 * Shared paginated envelope whose subclasses fix the element type C of result.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

open class GPaginatedResponse<C> {
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("result")
    val result = arrayListOf<C>()

    /**
     * Page details arrive under the JSON key page.
     */
    @SerializedName("page")
    val paginationInfo = PaginationInfo()
}

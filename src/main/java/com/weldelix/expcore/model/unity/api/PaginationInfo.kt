/*
 * Holds paging metadata that Gson fills from the response keys. The private setters mean only
 * deserialization sets the values, and every counter is 0 until it does.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

class PaginationInfo {
    @SerializedName("currentPage")
    var currentPage = 0
        private set

    @SerializedName("firstPage")
    var firstPage = 0
        private set

    @SerializedName("itemsPerPage")
    var itemsPerPage = 0
        private set


    @SerializedName("lastPage")
    var lastPage = 0
        private set


    /**
     * Stays 0 when the response leaves this key out, like every other field here.
     */
    @SerializedName("nextPage")
    var nextPage = 0
        private set

    @SerializedName("previousPage")
    var previousPage = 0
        private set

    @SerializedName("totalItems")
    var totalItems = 0
        private set

    @SerializedName("totalPages")
    var totalPages = 0
        private set
}

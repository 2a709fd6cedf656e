package com.melvaria.tbxcore.http

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Error body sent by the APIs. Open so an API with a richer error body can extend it and be
 * parsed as that subclass.
 */
open class ApiError(
    @SerializedName("errorCode")
    var errorCode: String? = null
) {

    /**
     * HTTP status of the response the error came with; null for errors made on the device.
     */
    var responseCode: Int? = null

    /**
     * Exact, case-sensitive match; false when errorCode is null.
     */
    fun isErrorCode(code: String): Boolean = errorCode == code

    /**
     * The user lacks the package (URN) that the content needs.
     */
    val isUserHasNoAccessURNError: Boolean
        get() = errorCode in NO_ACCESS_URN_ERROR_CODES

    /**
     * Same check as isWrongDeviceError, applied to this error's code.
     */
    val isDeviceError: Boolean
        get() = isWrongDeviceError(errorCode)

    /**
     * The user token was rejected: invalid or expired.
     */
    val isAuthTokenError: Boolean
        get() = errorCode in AUTH_TOKEN_ERROR_CODES

    /**
     * Gson serializes the runtime class, so a subclass's fields and responseCode are included.
     */
    fun toJsonString(): String = Gson().toJson(this)

    override fun toString(): String = toJsonString()

    /**
     * A null errorCode matches none of the lists below.
     */
    companion object {
        /**
         * CP-004 and CP-006 make the bootstrap log the user out and start again, CP-037 is the
         * expired token.
         */
        private val AUTH_TOKEN_ERROR_CODES = listOf("CP-004", "CP-006", "CP-037")

        /**
         * The device is not (or no longer) registered for the user.
         */
        private val WRONG_DEVICE_ERROR_CODES = listOf("CP-011", "CP-012")

        // Code checked by isUserHasNoAccessURNError.
        private val NO_ACCESS_URN_ERROR_CODES = listOf("CP-040")

        // JvmStatic lets Java call this as ApiError.createWithErrorCode without Companion.
        @JvmStatic
        fun createWithErrorCode(errorCode: String): ApiError = ApiError(errorCode)

        // A null code is never a device error.
        @JvmStatic
        fun isWrongDeviceError(errorCode: String?): Boolean = errorCode in WRONG_DEVICE_ERROR_CODES
    }
}

/*
 * Holds a billing outcome: a named response code and a debug message.
 */
package com.weldelix.expcore.model.iap

data class TbxBillingResult(
        val responseCode: ResponseCode,
        val debugMessage: String
) {
    enum class ResponseCode(val value: Int) {
        SERVICE_TIMEOUT(-3),
        FEATURE_NOT_SUPPORTED(-2),
        SERVICE_DISCONNECTED(-1),
        OK(0),
        USER_CANCELED(1),
        SERVICE_UNAVAILABLE(2),
        BILLING_UNAVAILABLE(3),
        ITEM_UNAVAILABLE(4),
        DEVELOPER_ERROR(5),
        ERROR(6),
        ITEM_ALREADY_OWNED(7),
        ITEM_NOT_OWNED(0);

        companion object {
            /**
             * Returns the first constant, in declaration order, with a matching value; an
             * unmatched code throws NoSuchElementException.
             */
            fun fromInt(value: Int) = values().first { it.value == value }
        }
    }
}

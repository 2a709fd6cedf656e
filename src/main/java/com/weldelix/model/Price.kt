package com.weldelix.model

import org.json.JSONObject

/**
 * Pay-per-view price read from ppvConfig.price; toString() is the text shown in the rent label.
 */
class Price(jsonPrice: JSONObject) {

    val amount: String = jsonPrice.optString("amount")
    val currency: String = jsonPrice.optString("currency")

    /**
     * Example: currency "EUR" and amount "4.99" give "EUR 4.99". When one field is missing, trim
     * drops the stray space.
     */
    override fun toString(): String = "$currency $amount".trim()
}

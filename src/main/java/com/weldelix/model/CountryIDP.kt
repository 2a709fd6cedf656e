package com.weldelix.model

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.bootstrap.Country

/**
 * A country of the TV-provider login together with the identity providers offered there. The code
 * is the country's own short code, so the two never disagree.
 */
data class CountryIDP(
    @SerializedName("country") val country: Country? = null,
    @SerializedName("idp") var idp: List<Idp>? = null
) {
    val countryCode: String?
        get() = country?.shortCode
}

/**
 * Entries without a country are dropped, so the result may be shorter than the input.
 */
fun ArrayList<CountryIDP>.toCountryList(): ArrayList<Country> {
    return ArrayList<Country>().apply {
        this@toCountryList.forEach {
            it.country?.let { country -> add(country )}
        }
    }
}

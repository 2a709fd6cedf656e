package com.weldelix.model

import com.weldelix.expcore.model.unity.bootstrap.Country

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

/*
 * Holds the bootstrap payload that Gson fills from the JSON keys named on each field, and derives
 * lookup views from it. Genre keys are flattened into a string list, networks and channels are
 * reduced to name-to-image-URL maps, and ratings can be found by name. The derived values are
 * rebuilt on every access, and nothing is cached.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName
import com.melvaria.tbxcore.model.Channel
import com.melvaria.tbxcore.model.ContentProvider
import com.melvaria.tbxcore.model.Network

data class InitialData(
    @SerializedName("sections")
    val sections: Sections,
    @SerializedName("networks")
    val networks: ArrayList<Network>?,
    @SerializedName("channels")
    val channels: List<Channel>?,
    @SerializedName("genres")
    val genreList: ArrayList<Genre>?,
    @SerializedName("cloudPassConfig")
    val cloudPassConfig: CloudPassConfig?,
    @SerializedName("countries")
    val countries: ArrayList<Country>?,
    @SerializedName("contentTypes")
    val contentTypes: ArrayList<String>,
    @SerializedName("ratings")
    val ratings: List<Rating>?,
    @SerializedName("staticComponents")
    val staticComponents: StaticComponentsList
) {
    fun getGenres(): ArrayList<String> {
        // Genres with a null key are dropped, and a null genre list gives an empty list rather
        // than null.
        return genreList?.mapNotNull { it.key }?.let { arrayListOf(*it.toTypedArray()) } ?: arrayListOf()
    }

    /**
     * A new HashMap is built on each read, so changes a caller makes to it are not kept.
     */
    val validNetworksContentProviders: HashMap<String, String>
        get() = getValidContentsProviders(networks)

    val validChannelsContentProviders: HashMap<String, String>
        get() = getValidContentsProviders(channels)

    private fun getValidContentsProviders(list: List<ContentProvider>?): HashMap<String, String> {
        val hashMap = HashMap<String, String>()

        list?.forEach {
            it.name?.let { name ->
                if (name.isNotBlank() && !it.brandPresenceImage?.url.isNullOrBlank()) {
                    it.brandPresenceImage?.url?.let { url ->
                        hashMap[name] = url
                    }
                }
            }
        }
        return hashMap
    }

    /**
     * A compareTo result of 0 means an exact, case-sensitive match, and the first match wins. Null
     * ratings or no match give null.
     */
    fun getRatingByName(name: String): Rating? = ratings?.firstOrNull { it.name?.compareTo(name) == 0 }
}

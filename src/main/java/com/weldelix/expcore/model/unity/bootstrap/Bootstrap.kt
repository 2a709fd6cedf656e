/*
 * Unity bootstrap answer. clientConfig and unityAuthInfo default to empty objects when their keys
 * are missing, while the other parts stay null.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.api.UnityAuthInfo

/**
 * Body of appsapi/bootstrap.
 */
data class Bootstrap(
    @SerializedName("initialData")
    val initialData: InitialData? = null,
    @SerializedName("clientConfig")
    val clientConfig: ClientConfig = ClientConfig(),
    @SerializedName("userIdentity")
    val userIdentity: UserIdentity? = null,
    @SerializedName("unityAuthInfo")
    val unityAuthInfo: UnityAuthInfo = UnityAuthInfo(),
    @SerializedName("profiles")
    val profiles: ArrayList<Profile>? = null,
    @SerializedName("user")
    val user: User? = null
) {
    /**
     * Returns the first profile with that id, or null when there are no profiles or none matches.
     */
    fun getProfileById(profileId: String): Profile? = profiles?.firstOrNull { it.id == profileId }
}

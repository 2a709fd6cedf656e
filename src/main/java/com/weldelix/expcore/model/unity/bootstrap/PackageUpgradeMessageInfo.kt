/*
 * Holds the text, URN, target and URL of a package upgrade message as Gson reads them; it is
 * Serializable for Java serialization.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PackageUpgradeMessageInfo(
    @SerializedName("text")
    val text: String?,
    @SerializedName("urn")
    val urn: String?,
    @SerializedName("target")
    val target: String?,
    @SerializedName("url")
    val url: String?
) : Serializable

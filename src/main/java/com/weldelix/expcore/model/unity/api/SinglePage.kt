/*
 * Pairs a section with its components as read by Gson. Java serialization of an instance also
 * needs Section and Component to be serializable.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.Component
import com.weldelix.expcore.model.unity.bootstrap.Section
import java.io.Serializable

data class SinglePage(
    @SerializedName("section") val section: Section,
    @SerializedName("components") val componentList: ArrayList<Component>
) : Serializable

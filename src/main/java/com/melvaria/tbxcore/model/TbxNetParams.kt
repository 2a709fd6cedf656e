package com.melvaria.tbxcore.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the player needs to reach the Unity backend: the base url, the session token and the ids
 * the backend reports against.
 */
@Parcelize
data class TbxNetParams(
    val baseUrl: String,
    val jwt: String,
    val projectId: String?,
    val playerId: String?,
    val profileId: String?
) : Parcelable

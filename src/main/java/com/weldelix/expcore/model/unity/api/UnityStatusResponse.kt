/*
 * Wraps a response's status flag, which is null when the key is missing.
 */
package com.weldelix.expcore.model.unity.api

import com.google.gson.annotations.SerializedName

data class UnityStatusResponse(@SerializedName("status") val status: Boolean?)

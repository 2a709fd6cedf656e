package com.weldelix.expcore.model.unity.api

/**
 * The PIN change is sent as query parameters; a null oldPin is left out.
 */
data class UpdateProfilePinRequest(
    val targetProfileId: String,
    val newPin: String,
    val oldPin: String?
) {
    /**
     * Each read builds a new map. For example, with oldPin null only targetProfileId and newPin
     * are present.
     */
    val queryMap: Map<String, String>
        get() = HashMap<String, String>().apply {
            put("targetProfileId", targetProfileId)
            put("newPin", newPin)
            oldPin?.let { put("oldPin", it) }
        }
}

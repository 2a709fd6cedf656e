package com.melvaria.tbxcore.model.content

import com.google.gson.annotations.SerializedName

/** Which cast targets a content may be sent to. */
data class StreamCastConfig(
    @SerializedName("device") val device: Device? = null
) {
    /**
     * chromecast is null, not false, when the flag is left out.
     */
    data class Device(
        @SerializedName("chromecast") val chromecast: Boolean? = null
    )
}

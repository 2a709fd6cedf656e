package com.melvaria.tbxcore.model

/** A network or channel that brands contents: its name and its brand presence image. */
interface ContentProvider {
    /**
     * Both are nullable because the implementing models come from API JSON.
     */
    val name: String?
    val brandPresenceImage: Image?
}

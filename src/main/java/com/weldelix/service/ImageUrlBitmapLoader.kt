package com.weldelix.service

import android.graphics.Bitmap
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import java.io.IOException
import java.net.URL

/**
 * Returns null on any IOException, so a failed download still lets the notification be posted
 * without a large icon.
 */
internal fun loadBitmap(url : URL) : Bitmap?{
    try {
        return BitmapFactoryInstrumentation.decodeStream(url.openStream())
    } catch (e: IOException) {
        // Image could not be read, the notification goes without it
    }

    return null
}

package com.weldelix.expcore.util

import android.content.Context
import com.orhanobut.logger.Logger
import java.io.IOException

object AssetReader {

    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    fun getJsonFileFromAssets(context: Context, fileName: String): String? {
        // Only IOException is caught; the failure is logged and the caller gets null.
        return try {
            // use closes the reader even when readText throws.
            context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
        } catch (e: IOException) {
            Logger.e(e, "getJsonFileFromAssets $fileName")
            null
        }
    }
}

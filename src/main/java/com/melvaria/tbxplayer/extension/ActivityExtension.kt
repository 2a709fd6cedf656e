package com.melvaria.tbxplayer.extension

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

/**
 * True when the device can show this activity in picture-in-picture mode.
 */
fun Activity.hasPipSupport(): Boolean =
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
        packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)

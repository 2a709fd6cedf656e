/*
 * Lets an activity add the cast media route button to its menu under a given item id.
 */
package com.melvaria.tbxplayer.view.util

import android.app.Activity
import android.view.Menu
import androidx.annotation.IdRes

interface ITbxPlayerUiHelper {
    fun addCastMediaRouterMenuItem(activity: Activity, @IdRes mediaRouterMenuItem: Int, menu: Menu)
}

/*
 * Adds the Cast media-route button to an activity's menu only when the cast manager reports it is
 * initialized and enabled; otherwise the menu stays unchanged.
 */
package com.melvaria.tbxplayer.view.util

import android.app.Activity
import android.view.Menu
import androidx.annotation.IdRes
import com.google.android.gms.cast.framework.CastButtonFactory
import com.melvaria.tbxplayer.manager.TbxCastManager

class TbxPlayerUiHelper {
    /**
     * The companion object implements the interface, so callers can pass the class name itself as
     * the helper instance.
     */
    companion object : ITbxPlayerUiHelper {
        override fun addCastMediaRouterMenuItem(activity: Activity, @IdRes mediaRouterMenuItem: Int, menu: Menu) {
            // Add Cast Button
            if (TbxCastManager.isInitializedAndEnabled()) {
                CastButtonFactory.setUpMediaRouteButton(activity, menu, mediaRouterMenuItem)
            }
        }
    }

}

package com.melvaria.tbxcore.view.ui.activity

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Activity that hosts the core fragments and dialogs.
 */
interface ITbxCoreActivity {

    enum class FullScreenMode {
        /** System bars shown. */
        DISABLED,
        /** System bars hidden; a swipe shows them for a while. */
        STICKY_IMMERSIVE
    }

    fun onBackPressed()

    fun setupFullScreenMode(mode: FullScreenMode) {
        // Does nothing when the implementer is not an Activity.
        val window = (this as? Activity)?.window ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        when (mode) {
            FullScreenMode.STICKY_IMMERSIVE -> {
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsetsCompat.Type.systemBars())
            }
            // Only shows the bars. The swipe behaviour set for STICKY_IMMERSIVE stays on the
            // controller.
            FullScreenMode.DISABLED -> controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}

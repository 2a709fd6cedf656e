/*
 * Hosts a TbxPlayerFragment in a generated container and asks for picture-in-picture right after
 * creation. Picture-in-picture mode changes are forwarded to the fragment. The activity finishes
 * itself on a provider error or when playback ends. Along with the null params, the fragment
 * receives this activity's class name.
 */
package com.melvaria.tbxplayer.view.ui

import android.app.PictureInPictureParams
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.melvaria.tbxplayer.extension.hasPipSupport
import com.melvaria.tbxplayer.model.TbxPlayerEvent
import com.melvaria.tbxplayer.model.TbxPlayerProviderError
import com.melvaria.tbxplayer.util.ITbxPlayerEventListener

/**
 * Shows the playback already running in the player service in its own picture-in-picture window:
 * the player fragment is created without params, so it reconnects to the service's session.
 */
class TbxPictureInPicturePlayerActivity : AppCompatActivity(), ITbxPlayerEventListener {

    private var _fragmentPlayer: TbxPlayerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // The fragment is replaced on every onCreate, including after recreation, so only one
        // player fragment sits under FRAGMENT_TAG.
        TbxPlayerFragment.newInstance(null, TbxPictureInPicturePlayerActivity::class.java.name).also {
            _fragmentPlayer = it
            supportFragmentManager.beginTransaction().replace(container.id, it, FRAGMENT_TAG).commit()
        }
        enterPip()
    }

    private fun enterPip() {
        // Picture-in-picture needs Android O and device support; otherwise the activity stays a
        // normal window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasPipSupport()) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        _fragmentPlayer?.pictureInPictureMode(isInPictureInPictureMode)
    }

    override fun onProviderError(error: TbxPlayerProviderError, jsonError: String?) {
        finish()
    }

    override fun onPlayerEvent(event: TbxPlayerEvent) {
        // Compared by identity; every other event is ignored.
        if (event === TbxPlayerEvent.PLAYBACK_ENDED) finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The fragment is told only after the activity's own back handling has run.
        _fragmentPlayer?.onBackPressed()
    }

    companion object {
        private const val FRAGMENT_TAG = "fragment_tbxplayer_pip"
    }
}

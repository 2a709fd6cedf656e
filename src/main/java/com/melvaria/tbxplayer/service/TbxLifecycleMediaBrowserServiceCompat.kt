package com.melvaria.tbxplayer.service

import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.media.MediaBrowserServiceCompat

/**
 * A MediaBrowserServiceCompat that is also a LifecycleOwner, so LiveData can be observed with the
 * service as owner. The lifecycle follows the service: created in onCreate, started once bound or
 * started, destroyed in onDestroy.
 */
abstract class TbxLifecycleMediaBrowserServiceCompat : MediaBrowserServiceCompat(), LifecycleOwner {

    private val _lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = _lifecycleRegistry

    override fun onCreate() {
        _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        _lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}

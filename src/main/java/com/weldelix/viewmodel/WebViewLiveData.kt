package com.weldelix.viewmodel

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

import androidx.lifecycle.LiveData

// Keeps one WebView and detaches it from its parent while there are no active observers.
class WebViewLiveData(appContext: Context) : LiveData<WebView>() {

    private val webView = WebView(appContext)

    /**
     * Republishes the same WebView each time an observer becomes active, so its page state
     * survives.
     */
    override fun onActive() {
        value = webView
    }

    override fun onInactive() {
        // Detaches the view so a destroyed screen does not keep holding it as a child.
        webView.detachFromParent()
    }

    private fun WebView.detachFromParent() {
        (parent as? ViewGroup)?.removeView(this)
    }
}

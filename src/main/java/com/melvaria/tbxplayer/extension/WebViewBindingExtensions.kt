package com.melvaria.tbxplayer.extension

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.databinding.BindingAdapter

/**
 * Shows an HTML page (an embedded player) in the web view; scripts are enabled since embedded
 * players need them. A null page clears the view.
 */
@SuppressLint("SetJavaScriptEnabled")
@BindingAdapter("html")
fun WebView.loadHtml(html: String?) {
    settings.javaScriptEnabled = true
    settings.mediaPlaybackRequiresUserGesture = false
    loadDataWithBaseURL(null, html ?: "", "text/html", "UTF-8", null)
}

/*
 * Reads name, tag, url and target from the fragment arguments, highlights the matching menu item
 * in MainActivity, and pushes a settings entry onto NavigationManager's stack. It then either
 * loads the url in the embedded WebView with a loading indicator or hands the url to an external
 * browser.
 */
package com.weldelix.view.ui

import android.os.Build
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.weldelix.MainActivity
import com.weldelix.R
import com.weldelix.databinding.FragmentWebviewBinding
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithBind
import com.weldelix.managers.NavigationManager
import com.weldelix.util.Functions

/**
 * Shows the url from the arguments in an embedded WebView, or opens it externally
 * when the target is not "_self".*/
class FragmentWebView: TbxFragmentWithBind<FragmentWebviewBinding>() {
	
	override val layoutId: Int get() = R.layout.fragment_webview
	
	override fun bindContent(binding: FragmentWebviewBinding) {
		// Without arguments, nothing is selected, stacked or loaded.
		arguments?.let {
			selectMenuItem(it.getString("name"))
			val tag = it.getString("tag", "webView")
			NavigationManager.stackNewItem(NavItem(tag, NavItem.Type.SETTINGS, arguments ?: Bundle.EMPTY, true ))
			val url = it.getString("url")
			
			// A missing target counts as "_self", so showing the page inside the app is the
			// default.
			if(it.getString("target", "_self") == "_self") {
				showLoading(true)
				
				binding.wvFragmentWebview.webViewClient = object : WebViewClient() {
					override fun onPageFinished(view: WebView, url: String) {
						super.onPageFinished(view, url)
						showLoading(false)
					}
				}
				
				// Cookies, cache and history are cleared before loading, so each page opens
				// without earlier session state. removeAllCookies is used from Lollipop on, and
				// removeAllCookie on older versions.
				val cookieManager = CookieManager.getInstance()
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					cookieManager.removeAllCookies(null)
				} else {
					cookieManager.removeAllCookie()
				}
				binding.wvFragmentWebview.clearCache(true)
				binding.wvFragmentWebview.clearHistory()
				binding.wvFragmentWebview.settings.javaScriptEnabled = true
				url?.let { u -> binding.wvFragmentWebview.loadUrl(u) }
			} else {
				Functions.openUrlInExternalNavigator(activity, url)
			}
		}
	}
	
	/**
	 * A null activity makes this call do nothing.
	 */
	private fun selectMenuItem(name: String?) {
		(activity as MainActivity?)?.selectMenuItemWithName(name)
	}
}

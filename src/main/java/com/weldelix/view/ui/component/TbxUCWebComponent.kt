/*
 * Creates a WebView in code, starts its load, and then adds it as a child of the inflated iframe
 * or html layout root. Every type other than iframe, html included, goes down the markup path.
 * Only the component is kept, and the lazy-load callbacks do nothing.
 */
package com.weldelix.view.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.weldelix.databinding.SectionComponentHtmlBinding
import com.weldelix.databinding.SectionComponentIframeBinding
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.model.Component
import com.weldelix.model.ComponentUpdate
import com.weldelix.model.Item

/**
 * The web section components in a web view: an "html" one shows its code (with its css code), an
 * "iframe" one loads its src.
 */
class TbxUCWebComponent : OnLazyLoadComponent {

    private var _component: Component? = null

    override fun getComponentID(): String? = _component?.id

    override fun canHandle(check: String): Boolean = "html" == check || "iframe" == check

    override fun getComponent(v: View, component: Component, inflater: LayoutInflater, container: ViewGroup?,
            items: ArrayList<Item>, eventListener: OnLoadToActivity?,
            sectionId: String, isLandscape: Boolean, isTablet: Boolean): View? {
        _component = component
        val params = component.parameters ?: return null
        val webView = WebView(inflater.context)
        val root = if (component.getType() == "iframe") {
            // With a null src the web view stays blank. The load starts before the view is
            // attached.
            params.src?.let { webView.loadUrl(it) }
            SectionComponentIframeBinding.inflate(inflater, container, false).root
        } else {
            // For example, cssCode "p{color:red}" and code "<p>x</p>" load
            // "<style>p{color:red}</style><p>x</p>". A null cssCode or code adds nothing for that
            // part.
            val style = params.cssCode?.let { "<style>$it</style>" }.orEmpty()
            webView.loadDataWithBaseURL(null, style + params.getCode().orEmpty(), "text/html", "UTF-8", null)
            SectionComponentHtmlBinding.inflate(inflater, container, false).root
        }
        // Both binding roots are cast to ViewGroup. A root of any other type throws
        // ClassCastException.
        return (root as ViewGroup).apply { addView(webView) }
    }

    override fun forceUpdateView(componentUpdate: ComponentUpdate) {}

    override fun loadComponentItems(items: ArrayList<Item>) {}

    override fun errorLoadComponent(error: String) {}
}

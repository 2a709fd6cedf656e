/*
 * Fills a message view and a button from the package-upgrade entry in the runtime client config
 * whose urn matches the given one, ignoring case. The message text is parsed as HTML. The button
 * is shown only when the entry has a non-blank url, and a click passes that url to the caller's
 * callback.
 */
package com.weldelix.expcore.view.ui.dialog

import android.os.Build
import android.text.Html
import android.widget.Button
import android.widget.TextView

import com.weldelix.expcore.managers.ExpRuntimeDataManager

class PackageUpgradeDialogUtil {

    companion object {
        @JvmStatic private fun getPackageUpgradeInfo(urn: String) = ExpRuntimeDataManager.bootstrap?.clientConfig?.packageUpgradeMessages?.find { it.urn?.compareTo(urn, ignoreCase = true) == 0 }
    }

    fun setupViewComponentsForUrn(urn: String, msgTextView: TextView, button: Button, onButtonClicked: (btnUrl: String) -> Unit) {
        val info = getPackageUpgradeInfo(urn)
        info?.let { msgInfo ->
            msgInfo.text?.let { msgText ->
                msgTextView.text = when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(msgText, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_MODE_LEGACY)
                    else -> @Suppress("DEPRECATION") Html.fromHtml(msgText)
                }
            }
        }

        // A missing entry, a missing url or a blank url all hide the button.
        when (info?.url?.isBlank() != false) {
            true -> Button.GONE
            else -> Button.VISIBLE
        }.also { button.visibility = it }

        info?.url?.let { url ->
            button.setOnClickListener {
                onButtonClicked(url)
            }
        }
    }
}

package com.weldelix.expcore.view.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.weldelix.expcore.extension.parseHtml
import com.weldelix.expcore.managers.LocalizationManager

/**
 * Full-screen dialog showing an HTML message with a title and one action button; the platform
 * subclass builds the view. The action posts the DIALOG_FS_HTML_ACTION_CALLED fragment result and
 * dismisses the dialog.
 */
abstract class FullScreenHtmlDialog : DialogFragment() {

    /**
     * Builds the whole view from the argument values; title, message and action text may each be
     * null.
     */
    abstract fun bindContent(
        title: String?,
        msg: Spanned?,
        actionText: String?,
        onButtonAction: (() -> Unit)?
    ): View

    abstract fun setFullScreenStyleParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog window and the view exist.
        setFullScreenStyleParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws when no arguments were set, so show it through showThisInstance.
        val args = requireArguments()
        return bindContent(
            args.getString(ARG_TITLE),
            args.getString(ARG_MSG)?.parseHtml(),
            args.getString(ARG_ACTION_TEXT),
            FullScreenHtmlDialogDismissAction(this)
        )
    }

    /**
     * Here msg is a resource id, localized before the String overload runs.
     */
    fun showThisInstance(context: Context, fragmentManager: FragmentManager, title: Int?, msg: Int, actionText: Int?) {
        showThisInstance(context, fragmentManager, title, LocalizationManager.getLocale(context, msg), actionText)
    }

    /**
     * Title and action text are resource ids, localized here; msg is the HTML text itself.
     */
    fun showThisInstance(context: Context, fragmentManager: FragmentManager, title: Int?, msg: String, actionText: Int?) {
        // Arguments are set before show; the bundle is kept when the fragment is recreated, so the
        // texts are not lost.
        arguments = bundleOf(
            ARG_TITLE to title?.let { LocalizationManager.getLocale(context, it) },
            ARG_MSG to msg,
            ARG_ACTION_TEXT to actionText?.let { LocalizationManager.getLocale(context, it) }
        )
        show(fragmentManager, TAG)
    }

    companion object {
        const val TAG = "FullScreenHtmlDialog"
        /**
         * Keys are used only within this class.
         */
        private const val ARG_TITLE = "title"
        private const val ARG_MSG = "msg"
        private const val ARG_ACTION_TEXT = "actionText"
    }
}

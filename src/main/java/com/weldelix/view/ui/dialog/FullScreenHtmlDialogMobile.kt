/*
 * A full-screen dialog showing a title, a styled message and an action button through data
 * binding. bindContent inflates the layout, wires the action button to the caller's callback and
 * the close button to dismiss, and fills in defaults for a missing message or action label. The
 * companion's two newInstance overloads build an instance and show it at once through
 * showThisInstance, one taking a message resource and one a message string.
 */
package com.weldelix.view.ui.dialog

import android.text.Spanned
import android.view.View

import com.weldelix.R
import com.weldelix.databinding.DialogHtmlFullscreenBinding
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.view.ui.activity.TbxCoreExpActivity
import com.weldelix.expcore.view.ui.dialog.FullScreenHtmlDialog

class FullScreenHtmlDialogMobile : FullScreenHtmlDialog() {
    override fun bindContent(
        title: String?,
        msg: Spanned?,
        actionText: String?,
        onButtonAction: (() -> Unit)?
    ): View {
        val binding = DialogHtmlFullscreenBinding.inflate(layoutInflater)

        // Only the callback runs here; the dialog is dismissed just by the close button.
        binding.dialogHtmlFullscreenButton.setOnClickListener {
            onButtonAction?.invoke()
        }

        binding.also {
            it.title = title
            // A null message becomes an empty string, so the layout never gets null text.
            it.msg = msg ?: ""
            // With no action label given, the localized OK string is used.
            it.actionText = actionText
                ?: LocalizationManager.getLocaleWithArrayArgs(
                    binding.root.context,
                    R.string.alert_dialog_ok,
                null)
        }

        binding.dialogHtmlFullscreenCloseButton.setOnClickListener {
            this.dismiss()
        }

        return binding.root

    }

    override fun setFullScreenStyleParams() {
        // STYLE_NO_FRAME with AppTheme removes the standard dialog frame for the full-screen
        // layout.
        setStyle(STYLE_NO_FRAME, R.style.AppTheme)
    }

    companion object {
        /**
         * Nothing is returned; the dialog is created and shown in the same call.
         */
        fun newInstance(context:TbxCoreExpActivity,
                        title:Int,
                        msg:Int,
                        actionText:Int? = null){
            FullScreenHtmlDialogMobile()
                .showThisInstance(context,
                    context.supportFragmentManager,
                    title,
                    msg,
                    actionText)
        }

        /**
         * Takes a literal message string and allows a null title.
         */
        fun newInstance(context:TbxCoreExpActivity,
                        title:Int?,
                        msg:String,
                        actionText:Int? = null){
            FullScreenHtmlDialogMobile()
                .showThisInstance(context,
                    context.supportFragmentManager,
                    title,
                    msg,
                    actionText)
        }
    }
}

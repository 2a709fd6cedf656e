package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

import com.weldelix.expcore.managers.LocalizationManager

/**
 * Text field whose hint from XML is a localization key; the text the user enters is kept as is.
 */
open class TbxEditText : TextInputEditText {

    /**
     * No attributes are given, so there is no XML hint to localize.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { localizeHint() }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) { localizeHint() }

    private fun localizeHint() {
        // Only the hint is mapped; setText is not overridden, so entered text is kept as is.
        hint?.let { hint = LocalizationManager.getLocale(it) }
    }
}

/*
 * Every text set on the button, whether from XML through the base constructor or later from code,
 * is treated as a localization key and resolved before the base class stores it.
 */
package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

import com.weldelix.expcore.managers.LocalizationManager

/**
 * MaterialButton whose text is a localization key, like TbxTextView.
 */
open class TbxMaterialButton : MaterialButton {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Null text passes through unchanged. Any other text is converted to a String and looked
        // up.
        super.setText(text?.let { LocalizationManager.getLocale(it.toString()) }, type)
    }
}

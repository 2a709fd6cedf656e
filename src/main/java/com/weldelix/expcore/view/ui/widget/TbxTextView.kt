package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.weldelix.expcore.managers.LocalizationManager

/**
 * Get locale strings by ID
 */
open class TbxTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int): super(context, attrs, defStyle)

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Every non-null assignment, including text from XML attributes, is treated as a key and replaced
        // by its localized value.
        super.setText(text?.let { LocalizationManager.getLocale(it.toString()) }, type)
    }

}

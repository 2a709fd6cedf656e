package com.weldelix.expcore.view.ui.widget

import android.content.Context
import android.widget.Toast

import com.weldelix.expcore.managers.LocalizationManager

/**
 * Objeto que crea y muestra los toasts.
 */
object TbxToast {

    /**
     * Crea un toast sin parametros de formato en el texto.
     */
    fun makeText(context: Context, resId: Int, duration: Int): Toast{
        // The resource string is resolved first and then used as the localization key.
        val msg = LocalizationManager.getLocale(context.getString(resId))

        return Toast.makeText(context, msg, duration)
    }

    /**
     * Crea un toast con parametros de formato en el texto.
     */
    fun makeText(context: Context, resId: Int, msgResArgs: Array<String>, duration: Int): Toast {
        // Formatting arguments are handed to the localization lookup together with the resource
        // ID, not applied here.
        val msg = LocalizationManager.getLocale(context, resId, msgResArgs)

        return Toast.makeText(context, msg, duration)
    }

    /**
     * Only the variant without format arguments can be shown directly.
     */
    fun showDirectly(context: Context, resId: Int, duration: Int) = makeText(context, resId, duration).show()
}

/*
 * Describes one navigation entry by its name, type, argument bundle and persistence flag, and can
 * copy itself with an "isBack" flag added.
 */
package com.weldelix.expcore.util.navigation

import android.os.Bundle

data class NavItem(
    val name: String,
    val type: Type = Type.UNKNOWN,
    val bundle: Bundle = Bundle.EMPTY,
    val persistent: Boolean = false,
) {

    // Copia del NavItem pero con el isBack en true
    fun createNewItemWithBackEnabled(): NavItem {
        // An empty bundle, including the default, is replaced by a fresh Bundle; a non-empty one
        // is reused, so this item's own bundle also gains the flag.
        val newBundle = if (bundle.isEmpty) Bundle() else bundle
        newBundle.putBoolean("isBack", true)
        return NavItem(
            name,
            type,
            newBundle,
            persistent,
        )
    }

    enum class Type { INNER, SETTINGS, SECTION, CONTENT_PAGE, UNKNOWN }

    fun isContentPage(): Boolean = type == Type.CONTENT_PAGE

    fun isSection(): Boolean = type == Type.SECTION

}

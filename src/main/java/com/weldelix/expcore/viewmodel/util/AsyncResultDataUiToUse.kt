/*
 * Selects which UI element presents an async result to the user.
 */
package com.weldelix.expcore.viewmodel.util

enum class AsyncResultDataUiToUse {
    ALERT,
    SNACK_BAR,
    TOAST
}

package com.weldelix.utils

import com.weldelix.expcore.extension.isEmailValid

/**
 * True when the text is an e-mail address, by the same rule as the expcore isEmailValid.
 */
fun String.isValidEmail(): Boolean = isEmailValid(this)

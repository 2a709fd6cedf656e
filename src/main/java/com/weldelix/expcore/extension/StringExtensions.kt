/*
 * String helpers for parsing API dates and URL queries, case-insensitive comparison, HTML to
 * Spanned conversion chosen by SDK level, email pattern checks, first-letter capitalization, and
 * joining a list into comma-separated text.
 */
package com.weldelix.expcore.extension

import android.text.Html
import android.text.Spanned
import com.weldelix.expcore.util.DateUtils
import org.joda.time.DateTime
import java.util.Locale
import java.util.regex.Pattern

fun String.parseAsApiDateTime(): DateTime? {
    return DateUtils.getApiDateTime(this)
}

/**
 * Splits on & and then on =; pieces without = are skipped, only the part after the first = is
 * kept, and a repeated key keeps its last value. Example: "A=1&b&c=2=3" gives {A=1, c=2}; with
 * ignoreCase, keys and values are lowercased.
 */
fun String.parseUrlQuery(ignoreCase: Boolean = false): HashMap<String, String> {
    val mapResponse = HashMap<String, String>()
    split("&").forEach {
        val paramParse = it.split("=")
        if (paramParse.size > 1) {
            if (ignoreCase)
                mapResponse[paramParse[0].lowercase(Locale.getDefault())] = paramParse[1].lowercase(
                    Locale.getDefault()
                )
            else
                mapResponse[paramParse[0]] = paramParse[1]
        }
    }
    return mapResponse
}

fun String.isSameToIgnoringCase(text: String?): Boolean {
    return if (text != null) {
        // Case-insensitive comparison; a null argument gives false.
        this.compareTo(text, true) == 0
    } else {
        false
    }

}

fun String.parseHtml(): Spanned {
    val source = this
    // API 24 and above uses compact mode; older versions fall back to the deprecated one-argument
    // call.
    return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        Html.fromHtml(source, Html.FROM_HTML_MODE_COMPACT)
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(
            source
        )
    }
}

fun String.isEmailValid(email: String?): Boolean {
    return if (email.isNullOrBlank()) {
        false
    } else {
        val emailPattern =
            Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}\$", Pattern.CASE_INSENSITIVE)
        emailPattern.matcher(email).matches()
    }
}

fun String.upperFirstChar(): String {
    return if (this.isNotEmpty()) {
        // Only a lowercase first character is changed: "hello" becomes "Hello", "Hello" and ""
        // stay unchanged.
        val firstCharUpper = if (this[0].isLowerCase()) {
            this[0].titlecase(Locale.getDefault())
        } else {
            this[0]
        }
        "$firstCharUpper${this.substring(1)}"
    } else {
        this
    }
}

/**
 * Joins items with ", ": ["a","b","c"] gives "a, b, c", one item gives itself, and an empty list
 * gives "".
 */
fun ArrayList<String>.toText(): String {
    val builder = StringBuilder()
    when {
        this.isEmpty() -> {
        }
        this.size == 1 -> {
            builder.append(this.first())
        }
        else -> {
            this.forEachIndexed { index, item ->
                builder.append(item)
                if (index < this.size - 1) {
                    builder.append(',')
                    builder.append(' ')
                }
            }
        }
    }

    return builder.toString()
}

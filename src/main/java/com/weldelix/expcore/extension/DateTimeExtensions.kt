package com.weldelix.expcore.extension

import com.weldelix.expcore.util.DateUtils
import org.joda.time.DateTime
import org.joda.time.LocalDateTime

/**
 * Date-time helpers as extensions; the rules themselves live in DateUtils.
 */
object DateTimeExtensions {
    /**
     * These only delegate to DateUtils, so the extensions and direct calls always agree.
     */
    val LocalDateTime.isFromFuture: Boolean
        get() = DateUtils.isFromFuture(this)

    val LocalDateTime.isFromPast: Boolean
        get() = DateUtils.isFromPast(this)

    fun DateTime.getLocal24HourMinString(): String = DateUtils.getLocal24HourMinString(this)
}

/*
 * Mutable pairing of a label string with a Joda-Time DateTime.
 */
package com.weldelix.expcore.model.unity.epg

import org.joda.time.DateTime

data class EpgDay(
    var label: String,
    var time: DateTime
)

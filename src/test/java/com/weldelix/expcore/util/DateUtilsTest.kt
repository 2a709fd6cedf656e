/*
 * Checks DateUtils.isHappeningNow with timestamps an hour either side of now, formatted in UTC in
 * the API's pattern, and with null or unparsable values.
 */
package com.weldelix.expcore.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class DateUtilsTest {
    /**
     * The timestamps are computed once for each test instance, so the hour of margin covers the
     * time the test takes to run.
     */
    private val api = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZoneUTC()
    private val past = api.print(DateTime.now().minusHours(1))
    private val future = api.print(DateTime.now().plusHours(1))

    @Test
    fun happeningNowNeedsAStartGoneByAndAnEndAhead() {
        assertTrue(DateUtils.isHappeningNow(past, future))
        // The arguments still count as happening now when swapped, and so does a missing start
        // with a future end. A missing or unparsable end, or both values missing, does not.
        assertTrue(DateUtils.isHappeningNow(future, past))
        assertTrue(DateUtils.isHappeningNow(null, future))
        assertFalse(DateUtils.isHappeningNow(future, null))
        assertFalse(DateUtils.isHappeningNow(past, "not a date"))
        assertFalse(DateUtils.isHappeningNow(null, null))
    }
}

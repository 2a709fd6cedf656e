/*
 * Installs a recording LogAdapter on the global Logger, sends messages through
 * ExceptionAndLogReporter, and checks what comes out: the trace headers are removed from curl
 * dumps, and a broken format string doesn't throw. tearDown removes the adapters so the recording
 * doesn't reach other tests.
 */
package com.weldelix.expcore.util

import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.orhanobut.logger.LogAdapter
import com.orhanobut.logger.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Request dumps are logged without the monitoring agent's trace headers. */
@RunWith(RobolectricTestRunner::class)
class ExceptionAndLogReporterImplTest {

    private val logged = mutableListOf<String>()

    /**
     * Accepts every priority and tag and keeps each message as it is formatted.
     */
    private fun record() = Logger.addLogAdapter(object : LogAdapter {
        override fun isLoggable(priority: Int, tag: String?) = true
        override fun log(priority: Int, tag: String?, message: String) { logged.add(message) }
    })

    @After
    fun tearDown() = Logger.clearLogAdapters()

    @Test
    fun curlIsLoggedWithoutTraceHeaders() {
        record()
        val curl = "curl -X GET -H \"tracestate:abc=1\" -H \"traceparent:00-11-22-01\" " +
            "-H \"newrelic:eyJ2Ijp9\" -H \"X-NewRelic-ID:VQQ=\" -H \"Authorization:JWT t\" \"http://127.0.0.1/x\""

        // the reporter the app installs at start-up
        ExceptionAndLogReporter.logCurl(curl)

        // Only the Authorization header and the URL remain. All four trace headers are removed
        // along with their spacing, and nothing else is logged.
        assertEquals(listOf("curl -X GET -H \"Authorization:JWT t\" \"http://127.0.0.1/x\""), logged)
    }

    @Test
    fun badFormatInAMessageIsSwallowed() {
        record()
        // "%d%" with a string argument can't be formatted, so the call must not throw, and the
        // next message must still be logged.
        ExceptionAndLogReporter.logD("progress %d%", "x")
        ExceptionAndLogReporter.logE("fine %s", "y")

        assertTrue(logged.any { it.contains("fine y") })
    }
}

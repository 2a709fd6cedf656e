/*
 * Implements the reporting interface on top of the global Logger, and output is shown only while
 * TbxAppBuildTypeExtender reports debug mode. Each method forwards to the matching Logger call
 * inside a try. String-format errors from bad placeholders or arguments are dropped silently, and
 * any other exception is passed to onException. onException and onThrowable route through logE and
 * discard any Exception it throws, so such failures in logging do not reach the caller.
 */
package com.weldelix.expcore.util

import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.melvaria.tbxcore.util.IExceptionAndLogReporter
import java.util.IllegalFormatConversionException
import java.util.UnknownFormatConversionException

class ExceptionAndLogReporterImpl: IExceptionAndLogReporter {

    /**
     * The adapter is added to the process-wide Logger on each construction. isLoggable is
     * evaluated on every call, so a change of debug mode takes effect on the next log line.
     */
    init {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .tag("TBX")
            .build()
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean =
                    TbxAppBuildTypeExtender.isInDebugMode()
        })
    }

    override fun onException(exception: Exception, message: String, vararg args: Any) {
        // The empty catch keeps a failure while reporting from propagating.
        try { logE(exception, message, *args) } catch (ex: Exception) {}
    }

    override fun onThrowable(throwable: Throwable, message: String, vararg args: Any) {
        try { logE(throwable, message, *args) } catch (ex: Exception) {}
    }

    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        try { Logger.log(priority, tag, message, throwable) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logD(message: String, vararg args: Any) {
        // With args, the message is used as a format string. A mismatched placeholder, such as %d
        // given a String, raises IllegalFormatConversionException, which is ignored, and the line
        // is lost.
        try { Logger.d(message, *args) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logE(message: String, vararg args: Any) {
        try { Logger.e(message, *args) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logE(throwable: Throwable, message: String, vararg args: Any) {
        try { Logger.e(throwable, message, *args) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logI(message: String, vararg args: Any) {
        try { Logger.i(message, *args) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logV(message: String, vararg args: Any) {
        try { Logger.v(message, *args) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logW(message: String, vararg args: Any) {
        try { Logger.w(message, *args) }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }

    override fun logCurl(curl: String) {
        try {
            // Removes each -H header whose name matches one of the four patterns, together with
            // its trailing whitespace. For example, -H "traceparent:00-ab" -H "Accept:x" becomes
            // -H "Accept:x". A matching header at the very end, or one whose value contains
            // spaces, is left in place.
            val newCurl = """-H\s"tracestate:\S+"\s""".toRegex().replace(curl, "")
                .replace("""-H\s"traceparent:\S+"\s""".toRegex(), "")
                .replace("""-H\s"newrelic:\S+"\s""".toRegex(), "")
                .replace("""-H\s"X-NewRelic-ID:\S+"\s""".toRegex(), "")
            Logger.d(newCurl)
        }
        catch (ex: IllegalFormatConversionException) {
        } catch (ex: UnknownFormatConversionException) {
        } catch (ex: Exception) { onException(ex) }
    }
}

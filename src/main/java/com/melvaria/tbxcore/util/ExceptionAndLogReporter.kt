/*
 * Forwards each call unchanged to reporter, so library code logs through one object while the app
 * supplies the implementation; every call is a no-op while reporter is null.
 */
package com.melvaria.tbxcore.util

/**
 * Entry point for logging and exception reports; everything goes to the reporter set by
 * TbxCore.initialize, and nothing is reported before that.
 */
object ExceptionAndLogReporter : IExceptionAndLogReporter {

    /**
     * Public and mutable, so it can be replaced or cleared at any time, and later calls go to the
     * new value.
     */
    var reporter: IExceptionAndLogReporter? = null

    /**
     * The spread operator passes args on as separate varargs; without it the whole array would
     * arrive as one argument.
     */
    override fun onException(exception: Exception, message: String, vararg args: Any) {
        reporter?.onException(exception, message, *args)
    }

    override fun onThrowable(throwable: Throwable, message: String, vararg args: Any) {
        reporter?.onThrowable(throwable, message, *args)
    }

    override fun log(priority: Int, tag: String, message: String, throwable: Throwable?) {
        reporter?.log(priority, tag, message, throwable)
    }

    override fun logD(message: String, vararg args: Any) {
        reporter?.logD(message, *args)
    }

    override fun logE(message: String, vararg args: Any) {
        reporter?.logE(message, *args)
    }

    override fun logE(throwable: Throwable, message: String, vararg args: Any) {
        reporter?.logE(throwable, message, *args)
    }

    override fun logI(message: String, vararg args: Any) {
        reporter?.logI(message, *args)
    }

    override fun logV(message: String, vararg args: Any) {
        reporter?.logV(message, *args)
    }

    override fun logW(message: String, vararg args: Any) {
        reporter?.logW(message, *args)
    }

    override fun logCurl(curl: String) {
        reporter?.logCurl(curl)
    }
}

package com.melvaria.tbxcore.util

/**
 * Where the libraries send their logs and caught exceptions; the app passes its implementation to
 * TbxCore.initialize.
 */
interface IExceptionAndLogReporter {
    /**
     * message defaults to empty only here. Overrides, ExceptionAndLogReporter included, inherit
     * this default and cannot declare their own.
     */
    fun onException(exception: Exception, message: String = "", vararg args: Any)
    fun onThrowable(throwable: Throwable, message: String, vararg args: Any)
    fun log(priority: Int, tag: String, message: String, throwable: Throwable?)
    fun logD(message: String, vararg args: Any)
    fun logE(message: String, vararg args: Any)
    fun logE(throwable: Throwable, message: String, vararg args: Any)
    fun logI(message: String, vararg args: Any)
    fun logV(message: String, vararg args: Any)
    fun logW(message: String, vararg args: Any)
    fun logCurl(curl: String)
}

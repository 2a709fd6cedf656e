/*
 * One step of an async process as observers see it: a Status, an optional AsyncResultData payload,
 * a message string resource with optional format args, and a read-once flag. Instances come only
 * from the companion factories. The default message resource means "no specific message", which
 * processAsyncResponse checks to decide whether a success also goes to the failure handler.
 */
package com.melvaria.tbxcore.viewmodel.helpers

import androidx.annotation.StringRes
import com.melvaria.tbxcore.R

/**
 * State of an async process as posted to the UI. data is readable both as a property and
 * through getData().
 */
class AsyncProcessStatus<T> private constructor(
    val status: Status,
    @JvmField val data: T?,
    val message: Int = R.string.tbxcore_async_failure_default,
    val msgResArgs: Array<String>? = null
) {

    /**
     * ERROR, FAILURE and FORBIDDEN all reach the failure handler in processAsyncResponse; only
     * isForbidden tells FORBIDDEN apart.
     */
    enum class Status { LOADING, SUCCESS, FAILURE, ERROR, NO_CONNECTION, FORBIDDEN }

    /**
     * Starts false; only getWasUsed changes it, and it is never reset.
     */
    private var used = false

    fun getData(): T? = data

    /**
     * Returns whether the status was already read through this method and marks it as read, so
     * a status delivered again to a new observer is handled only once.
     */
    fun getWasUsed(): Boolean {
        // Example: the first call returns false and sets the flag, and every later call returns
        // true.
        val wasUsed = used
        used = true
        return wasUsed
    }

    fun isLoading(): Boolean = status == Status.LOADING

    fun isNotLoading(): Boolean = !isLoading()

    fun isSuccess(): Boolean = status == Status.SUCCESS

    fun isNoConnection(): Boolean = status == Status.NO_CONNECTION

    fun isForbidden(): Boolean = status == Status.FORBIDDEN

    val isNotSuccess: Boolean
        get() = !isSuccess()

    companion object {

        // Loading carries no data, so observers learn only that the process is running.
        @JvmStatic
        fun <T : AsyncResultData> createLoading(): AsyncProcessStatus<T> = AsyncProcessStatus(Status.LOADING, null)

        // With the default message, processAsyncResponse calls only the success handler.
        @JvmStatic
        fun <T : AsyncResultData> createSuccess(): AsyncProcessStatus<T> = AsyncProcessStatus(Status.SUCCESS, null)

        @JvmStatic
        fun <T : AsyncResultData> createSuccess(data: T?): AsyncProcessStatus<T> = AsyncProcessStatus(Status.SUCCESS, data)

        /**
         * A success with a message for the user (shown as failures are, but not as an error).
         */
        @JvmStatic
        fun <T : AsyncResultData> createSuccess(@StringRes messageRes: Int, data: T?): AsyncProcessStatus<T> =
            AsyncProcessStatus(Status.SUCCESS, data, messageRes)

        // Without a messageRes argument, the failure keeps the default message resource.
        @JvmStatic
        fun <T : AsyncResultData> createFailure(): AsyncProcessStatus<T> = AsyncProcessStatus(Status.FAILURE, null)

        @JvmStatic
        fun <T : AsyncResultData> createFailure(asyncResultData: T?): AsyncProcessStatus<T> =
            AsyncProcessStatus(Status.FAILURE, asyncResultData)

        @JvmStatic
        fun <T : AsyncResultData> createFailure(@StringRes messageRes: Int): AsyncProcessStatus<T> =
            AsyncProcessStatus(Status.FAILURE, null, messageRes)

        @JvmStatic
        fun <T : AsyncResultData> createFailure(@StringRes messageRes: Int, asyncResultData: T?): AsyncProcessStatus<T> =
            AsyncProcessStatus(Status.FAILURE, asyncResultData, messageRes)

        // msgResArgs are the format arguments for messageRes; the other factories leave them null.
        @JvmStatic
        fun <T : AsyncResultData> createFailure(@StringRes messageRes: Int, msgResArgs: Array<String>?, asyncResultData: T?): AsyncProcessStatus<T> =
            AsyncProcessStatus(Status.FAILURE, asyncResultData, messageRes, msgResArgs)

        // ERROR takes no message argument, so it always carries the default message resource.
        @JvmStatic
        fun <T : AsyncResultData> createError(data: T?): AsyncProcessStatus<T> = AsyncProcessStatus(Status.ERROR, data)

        // processAsyncResponse sends no connection to its own handler rather than the failure one.
        @JvmStatic
        fun <T : AsyncResultData> createNoConnection(): AsyncProcessStatus<T> = AsyncProcessStatus(Status.NO_CONNECTION, null)

        @JvmStatic
        fun <T : AsyncResultData> createNoConnection(data: T?): AsyncProcessStatus<T> = AsyncProcessStatus(Status.NO_CONNECTION, data)

        @JvmStatic
        fun <T : AsyncResultData> createForbidden(data: T?): AsyncProcessStatus<T> = AsyncProcessStatus(Status.FORBIDDEN, data)

        @JvmStatic
        fun <T : AsyncResultData> createForbidden(@StringRes messageRes: Int, data: T?): AsyncProcessStatus<T> =
            AsyncProcessStatus(Status.FORBIDDEN, data, messageRes)
    }
}

package com.melvaria.tbxcore.viewmodel.helpers

/**
 * Identifies the async process a status belongs to, with optional data for whoever handles it.
 */
open class AsyncResultData(open val processId: Int, open var extraData: Any? = null)

/*
 * Extends AsyncResultData with mutable display options: UI kind, back navigation, retry flag,
 * extra text and OK callback. By default it is an ALERT with every option off.
 */
package com.weldelix.expcore.viewmodel.util

import com.melvaria.tbxcore.viewmodel.helpers.AsyncResultData

data class ExpAsyncResultData(
    override val processId: Int,
    var uiToUse : AsyncResultDataUiToUse = AsyncResultDataUiToUse.ALERT,
    var backAfterShow: Boolean = false,
    var canRetry : Boolean = false,
    var extraInfo: String? = null,
    override var extraData: Any? = null,
    var onOkAction: (()->Unit)? = null
) : AsyncResultData(processId, extraData)

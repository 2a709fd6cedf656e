/*
 * Turns the failure and no-connection outcomes of asynchronous processes into user messages. A
 * failure is routed on the result data's uiToUse to an alert-dialog path, a snackbar path or a
 * path that shows nothing. Inside each path, canRetry, backAfterShow and onOkAction are checked in
 * that order to pick which show method to call. Every retry action ends in
 * onAsyncProcessStatusRetry, which does nothing unless an implementer overrides it, and
 * processFailureWithoutUi is empty by default.
 */
package com.weldelix.expcore.view.ui.util

import androidx.annotation.StringRes
import com.melvaria.tbxcore.view.ui.util.ITbxCoreUIAsyncResponse
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.viewmodel.util.AsyncResultDataUiToUse
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

/**
 * Allows to using a AsyncProcessStatus as the response of an asynchronous process
 */
interface UIAsyncResponse: ITbxCoreUIAsyncResponse<ExpAsyncResultData>, IUiMessagesInterface {

    override fun processAsyncResponse(response: AsyncProcessStatus<ExpAsyncResultData>)
    {
        super.processAsyncResponse(response)
    }

    override fun onAsyncProcessStatusFailure(response: AsyncProcessStatus<ExpAsyncResultData>) {
        // If data is null or uiToUse is neither value, the else branch runs and no message is
        // shown.
        when (response.data?.uiToUse) {
            AsyncResultDataUiToUse.ALERT -> processFailureWithAlertDialog(
                response.data,
                response.message,
                response.msgResArgs,
                response.isNotSuccess
            )
            AsyncResultDataUiToUse.SNACK_BAR -> processFailureWithSnackBar(
                response.data,
                response.message,
                response.msgResArgs,
                response.isNotSuccess
            )
            else -> processFailureWithoutUi(response)
        }
    }

    /**
     * Procesamiento de notificacion de falla en un proceso asincrono usando
     * un DialogBox para mostrar el mensaje de error.
     */
    fun processFailureWithAlertDialog(
        data: ExpAsyncResultData?,
        @StringRes msgId: Int,
        msgResArgs: Array<String>?,
        error: Boolean
    ) {
        when {
            // The order of the branches sets precedence. Data with both canRetry and backAfterShow
            // true gets the retry dialog, and backAfterShow is only passed into that dialog rather
            // than choosing the back branch.
            data != null && data.canRetry -> {
                showAlertDialogWithRetryAction(
                    error,
                    data.backAfterShow,
                    msgId,
                    msgResArgs
                ) { onAsyncProcessStatusRetry(data.processId, data) }
            }
            (data != null && data.backAfterShow) -> {
                // When backAfterShow is set, an OK action gives the action dialog with true as its
                // second argument. Without one, showAlertDialogAndBack is called with only the
                // error flag and the message id.
                if(data.onOkAction != null) {
                    showAlertDialogWithAction(
                        error,
                        true,
                        msgId,
                        msgResArgs,
                        -1,
                        {},
                        R.string.alert_dialog_ok
                    ) { data.onOkAction?.invoke() }
                }else{
                    showAlertDialogAndBack(error, msgId)
                }
            }
            (data != null && data.onOkAction != null) -> {
                // Reached only when canRetry and backAfterShow are both false. It is the same
                // OK-action dialog as above, but with false as its second argument.
                showAlertDialogWithAction(error,
                    false,
                    msgId,
                    msgResArgs,
                    -1,
                    {},
                    R.string.alert_dialog_ok) { data.onOkAction?.invoke() }
            }
            else -> showAlertDialog(error, msgId, msgResArgs)
        }
    }

    /**
     * Procesamiento de notificacion de falla en un proceso asincrono usando
     * un SnackBar para mostrar el mensaje de error.
     */
    fun processFailureWithSnackBar (
        data: ExpAsyncResultData?,
        @StringRes msgId: Int,
        msgResArgs: Array<String>?,
        error: Boolean
    ) {
        // The snackbar path never looks at onOkAction. Retry comes first, then backAfterShow, then
        // a plain snackbar.
        when {
            (data != null && data.canRetry) -> showSnackBarWithRetryAction(
                error,
                msgId,
                msgResArgs
            ) { onAsyncProcessStatusRetry(data.processId, data) }
            (data != null && data.backAfterShow) -> showSnackBarAndBack(error, msgId, msgResArgs)
            else -> showSnackBar(error, msgId, msgResArgs)
        }
    }

    /**
     * Procesamiento de notificacion de falla en un proceso asincrono sin
     * mostrar un mensaje usando algun componente de IU como DialogBox o Snackbar para
     * notificarlo
     */
    fun processFailureWithoutUi(response: AsyncProcessStatus<ExpAsyncResultData>) {
    }

    /**
     * No-connectivity processing
     */
    override fun onAsyncProcessStatusNoConnection(response: AsyncProcessStatus<ExpAsyncResultData>) {
        // Uses the same precedence as the failure paths. The retry lambda reads response.data
        // again when it runs, so a null at that point gives processId -1.
        if (response.data != null && response.data!!.canRetry) {
            showNoConnectionDialogWithRetryAction {
                onAsyncProcessStatusRetry(response.data?.processId ?: -1, response.data)
            }
        } else if (response.data != null && response.data!!.backAfterShow) {
            showNoConnectionDialogAndBack()
        } else showNoConnectionDialog()
    }

    /**
     * Default no-op. Implementers override it to restart the process named by processId, which -1
     * marks as unknown.
     */
    fun onAsyncProcessStatusRetry(processId: Int, data: ExpAsyncResultData? = null) {
        //sobreescribir para retry
    }
}

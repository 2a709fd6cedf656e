package com.weldelix.expcore.viewmodel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.melvaria.tbxcore.http.utils.GeneralResponseHandler
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.repository.UnityContentsRepository
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData

import kotlinx.coroutines.launch

/**
 * ViewModel base para las operaciones generales sobre el contenido de la unidad,
 * como por ejemplo la obtención de los datos del mismo por ID.
 */
open class BaseWithContentViewModel(app: Application):
        ViewModelWithAsyncProcess(app){

    open class ProcessTypeBase{
        companion object{
            /**
             * Tags results and retries of this request so observers and retryAsyncProcess can
             * recognize them.
             */
            const val GET_CONTENT_BY_ID = 2304
        }
    }


    override fun retryAsyncProcess(processType: Int, data: ExpAsyncResultData?) {
        when(processType){
            // Retries only when extraData holds the content ID as a String; only the server-error
            // path stores it, so other failures are not retried here.
            ProcessTypeBase.GET_CONTENT_BY_ID -> (data?.extraData as? String)?.let { getContentById(it) }
        }
    }

    /**
     * Obtiene el contenido de la unidad con el ID especificado, enviando en caso de éxito
     * la respuesta con el contenido consultado, o la cadena de error.
     * @param canRetry true si el usuario tendrá la opción de volver a intentarlo.
     */
    fun getContentById(id: String, canRetry: Boolean = true) {
        viewModelScope.launch {
            // Observers see loading before the repository call suspends.
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()

            val contentResponse = UnityContentsRepository.getContentById(id)

            GeneralResponseHandler.handleSimpleResponse(contentResponse,
                    onSuccess = {
                        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                                ExpAsyncResultData(ProcessTypeBase.GET_CONTENT_BY_ID, extraData = contentResponse.responseData)
                        )
                    },
                    onClientError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(R.string.general_error_wrong_device,
                                ExpAsyncResultData(ProcessTypeBase.GET_CONTENT_BY_ID)
                        )
                    },
                    onServerError = {
                        asyncProcessStatus.value = AsyncProcessStatus.createFailure(it,
                                createResultData(ProcessTypeBase.GET_CONTENT_BY_ID)?.apply {
                                    // canRetry is applied only to server errors; client errors and
                                    // connection failures ignore it.
                                    this.canRetry = canRetry
                                    // The ID is kept so retryAsyncProcess can repeat the same
                                    // request.
                                    this.extraData = id
                                })
                    },
                    onFailure = {
                        asyncProcessStatus.value = AsyncProcessStatus.createNoConnection()
                    },
                    defaultFailureMsg = { resp -> getStringResIdForConnectionFailure(resp) }
            )
        }
    }
}

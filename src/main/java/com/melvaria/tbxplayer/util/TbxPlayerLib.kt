package com.melvaria.tbxplayer.util

import android.app.Application
import android.content.Context
import com.melvaria.tbxplayer.manager.TbxCastManager
import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.melvaria.tbxplayer.model.TbxPlayerProviderError

/**
 * The player library with cast: besides the base setup, initialize starts the cast manager with
 * the receiver application id and the app's cast listener given to the builder.
 */
class TbxPlayerLib(context: Context) : TbxBasePlayerLib(context) {

    /**
     * Kept as a function and handed as is to the cast manager, which reads it when it needs the
     * id.
     */
    private var _castAppId: (() -> String?)? = null
    private var _castListener: TbxCastManager.ITbxCastManagerListener? = null

    /**
     * The id is read each time cast is (re)configured, so it may come from data loaded later.
     */
    fun castAppId(castAppId: () -> String?): TbxPlayerLib {
        _castAppId = castAppId
        return this
    }

    fun castListener(listener: TbxCastManager.ITbxCastManagerListener): TbxPlayerLib {
        _castListener = listener
        return this
    }

    /**
     * castAppId and castListener must be set before this runs. If they were never set, the cast
     * manager gets null for them.
     */
    override fun initialize(application: Application) {
        super.initialize(application)
        TbxCastManager.initialize(application, _castAppId, _castListener)
    }

    companion object : ITbxBasePlayerLibCompanion {

        /**
         * Only the cast manager is shut down here.
         */
        override fun terminate(context: Context) {
            TbxCastManager.terminate()
        }

        /**
         * A content that needs a package the user lacks (URN) is reported as
         * USER_NO_HAS_ACCESS_URN with the URN as message.
         */
        suspend fun validateTbxParamsBeforeCallPlayer(
            tbxGlobalParams: TbxPlayerParams,
            onSuccess: () -> Unit,
            onError: (error: TbxPlayerProviderError, message: String) -> Unit
        ) = validateTbxParamsBeforeCallPlayer(tbxGlobalParams, onSuccess, onError) { urn ->
            onError(TbxPlayerProviderError.USER_NO_HAS_ACCESS_URN, urn)
        }
    }
}

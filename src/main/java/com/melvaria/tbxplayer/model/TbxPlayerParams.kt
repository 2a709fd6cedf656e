/*
 * Holds what a player needs to start: network parameters, a content id, and playback flags that
 * callers can change after construction. The Builder collects values and reads a profile id from
 * the token as soon as jwt() is called. Its build() checks that the jwt and project id are not
 * blank, then creates the params and copies five builder flags onto it. The secondary constructor
 * builds the network parameters straight from an environment's url, with no profile id.
 */
package com.melvaria.tbxplayer.model

import android.os.Parcelable
import com.auth0.android.jwt.JWT
import com.melvaria.tbxcore.model.TbxNetParams
import com.melvaria.tbxcore.model.UnityEnv
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

// Only netParams and contentId are written to the parcel
@Parcelize
class TbxPlayerParams(
    var netParams: TbxNetParams,
    var contentId: String
) : Parcelable {

    val baseUrl: String? = null
    val placeHolderImgUrl: String? = null

    var endTime: String? = null
    var startTime: String? = null
    var ctaUrn: String? = null
    var ctaChannel: String? = null
    var network: String? = null
    var isCastable: Boolean = false
    var autoPlay: Boolean = true
    var isLiveProgressBar: Boolean? = null
    var isReStartProgressBar = false
    var isAudioOnly: Boolean = false
    var isEmbed: Boolean = false
    var playerProfile: PlayerProfile = PlayerProfile.DEFAULT

    /* Catch-up */
    var hasCatchUp = false
    /**
     * Defaults to the moment this instance is constructed, so an instance recreated from a parcel
     * gets a fresh time rather than the original one.
     */
    var startPlayerTime: DateTime = DateTime.now()

    /**
     * Set this to true for audio playback
     */
    var radioModeAvailable = false

    /**
     * Set this to true for PiP on new activity. (PiP on Android activity by default)
     */
    var newActivityForPiP = false

    /**
     * Passes null as the fifth TbxNetParams argument, where Builder.build passes the profile id
     * read from the token.
     */
    constructor(
        contentId: String,
        jwt: String,
        projectId: String,
        playerId: String? = null,
        env: UnityEnv
    ) : this(
        TbxNetParams(env.url, jwt, projectId, playerId, null),
        contentId
    )

    enum class PlayerProfile {
        DEFAULT,
        MINIMALIST,
    }

    class Builder constructor(var bContentId: String) {
        private var bJwt: String? = null
        private var bProjectId: String? = null
        private var bPlayerId: String? = null
        private var bProfileId: String? = null

        /**
         * Starts as a DEV environment; envType changes the type on this same object, and build
         * reads its url.
         */
        private var bEnv: UnityEnv = UnityEnv(UnityEnv.Type.DEV)

        private var bIsCastable: Boolean = false

        /**
         * Defaults to false while autoPlay on the params defaults to true, so built params do not
         * autoplay unless isAutoPlay(true) is called.
         */
        private var bAutoPlay: Boolean = false

        private var bRadioModeAvailable = false

        private var bNewActivityForPiP = false

        private var bPlayerProfile: PlayerProfile = PlayerProfile.DEFAULT

        fun contentId(contentId: String) = apply { this.bContentId = contentId }
        fun jwt(jwt: String) = apply {
            this.bJwt = jwt
            // The token is decoded here, so a token that cannot be parsed fails at this call
            // rather than at build().
            this.bProfileId = getProfileIdFromToken(jwt)
        }

        fun projectId(projectId: String) = apply { this.bProjectId = projectId }
        fun playerId(playerId: String) = apply { this.bPlayerId = playerId }
        fun envType(type: UnityEnv.Type) = apply { this.bEnv.type = type }
        fun isCastable(isCastable: Boolean) = apply { this.bIsCastable = isCastable }

        fun isAutoPlay(autoPlay: Boolean) = apply { this.bAutoPlay = autoPlay }
        fun isRadioModeAvailable(available: Boolean) =
            apply { this.bRadioModeAvailable = available }

        fun newActivityForPiP(newActivity: Boolean) =
            apply { this.bNewActivityForPiP = newActivity }

        fun playerProfile(playerProfile: PlayerProfile) =
            apply { this.bPlayerProfile = playerProfile }

        @Throws(Exception::class)
        fun build(): TbxPlayerParams {
            // A jwt of "   " counts as blank and throws here, while playerId and the profile id
            // may still be null in the result.
            if (bJwt.isNullOrBlank() || bProjectId.isNullOrBlank()) throw Exception("Jwt and ProjectId must be defined and not be blank")

            val params = TbxPlayerParams(
                TbxNetParams(
                    bEnv.url,
                    bJwt!!,
                    bProjectId!!,
                    bPlayerId,
                    bProfileId
                ),
                bContentId
            )
            // These five settings are copied from the builder.
            params.isCastable = bIsCastable
            params.autoPlay = bAutoPlay
            params.radioModeAvailable = bRadioModeAvailable
            params.newActivityForPiP = bNewActivityForPiP
            params.playerProfile = bPlayerProfile
            return params
        }

        private fun getProfileIdFromToken(token: String): String? {
            // Removes a leading "JWT " scheme prefix before decoding, and leaves tokens without it
            // unchanged; the profile claim comes back as a string or null.
            val jwt = JWT(token.removePrefix(prefix = "JWT "))
            return jwt.getClaim("profile").asString()
        }
    }
}

package com.weldelix.expcore.dao.model

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The single session row. Only the id and the embedded Localization are stored; the flags below are
 * not columns of session_data and live only in memory.
 */
@Entity(tableName = "session_data")
class SessionData(
    @PrimaryKey var id: String = DEFAULT_ID,
    @Embedded(prefix = "loc_") var localization: Localization? = null
) {
    @Ignore var isTermsSigned = false
    @Ignore var isSubscriptionAlertHidden = false
    @Ignore var isHasAlreadySubscribed = false
    @Ignore var isShowMultilanguageAlert = false
    @Ignore var isRemoteContributorActivated = false
    @Ignore var isInRadioMode = false
    @Ignore var isRadioModeAvailable = false
    @Ignore var languageForRemoteContributor = ""
    @Ignore var remoteAppId = ""
    @Ignore var signedToken = ""
    @Ignore var isLoggedIn = false

    companion object {
        /**
         * Fixed key: there is one session row, so every session uses this id.
         */
        const val DEFAULT_ID = "session"
    }
}

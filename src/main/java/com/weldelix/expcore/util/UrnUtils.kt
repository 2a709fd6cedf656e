/*
 * Checks URNs against runtime data. A URN counts as a subscription only when the user logged in
 * through the d2c IdP, cloud pay is enabled, and some plan lists that URN. Upgrade info comes from
 * the bootstrap client config's package upgrade messages.
 */
package com.weldelix.expcore.util

import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.bootstrap.PackageUpgradeMessageInfo

class UrnUtils {

    companion object {

        @JvmStatic
        fun isSubscriptionUrn(urn: String?): Boolean {
            if (urn.isNullOrEmpty()) {
                return false
            }
            // Both conditions are required; otherwise the result is false even when a plan lists
            // the URN.
            return if (AuthManager.d2cIdp == AuthManager.loggedIdp
                && ExpRuntimeDataManager.isCloudPayEnabled()
            ) {
                // Blank plan URNs are skipped and matching ignores case, so "URN:a" matches
                // "urn:A". Missing client or plans give false through the elvis.
                ExpRuntimeDataManager.cloudPayData?.client?.plans?.any { plan ->
                    plan.urns?.any { !it.isBlank() && it.compareTo(urn, true) == 0 } == true
                } ?: false
            } else {
                false
            }
        }

        @JvmStatic
        fun clientHastUpgradePackageUrn(urn: String?): Boolean {
            // True exactly when getPackageUpgradeInfo finds a message.
            return getPackageUpgradeInfo(urn) != null
        }

        @JvmStatic
        fun getPackageUpgradeInfo(urn: String?): PackageUpgradeMessageInfo? {
            if (urn.isNullOrEmpty()) {
                return null
            }
            // Matching ignores case and the first match wins among duplicates. A missing
            // bootstrap, config or message list returns null.
            return ExpRuntimeDataManager.bootstrap?.clientConfig?.packageUpgradeMessages?.firstOrNull { it.urn.equals(urn, true) }
        }
    }
}

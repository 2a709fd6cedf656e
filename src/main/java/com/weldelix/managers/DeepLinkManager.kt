/*
 * Turns incoming URIs into one pending deep link held in a shared field, which the rest of the app
 * can check against the screen now shown and then take once. processPossibleDeepLink writes the
 * field. isDeepLinkAskForCurrentScreen compares it with NavigationManager's current nav item
 * without clearing it. getConsumeCurrentUnprocessedDeepLink reads it and clears it.
 */
package com.weldelix.managers

import android.net.Uri
import com.weldelix.expcore.extension.parseUrlQuery
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.util.Preferences
import org.json.JSONException
import org.json.JSONObject

object DeepLinkManager {

    /**
     * Each id is matched against the first path segment of the URI; CONTENT_PAGE's id differs from
     * its constant name.
     */
    enum class Type(val id: String) {
        CONTENT("content"),
        CONTENT_PAGE("ficha"),
        SECTION("section")
    }

    private const val SCHEME_APP = "app"
    private const val SCHEME_HTTP = "http"
    private const val SCHEME_HTTPS = "https"

    /**
     * Stays set until it is consumed or overwritten; a later app, http or https URI can overwrite
     * it with null.
     */
    var unprocessedDeepLink: DeepLink? = null

    fun processPossibleDeepLink(uri: Uri) : Boolean {
        unprocessedDeepLink = when {
            uri.scheme == SCHEME_APP ||
            uri.scheme == SCHEME_HTTP ||
            uri.scheme == SCHEME_HTTPS
             -> {
                 if (uri.pathSegments.size > 1 &&
                     uri.pathSegments[1].isNotBlank()) {
                     // A URI without a query passes null query values.
                     val queryValues = uri.query?.let { it.parseUrlQuery(true) }
                     when (uri.pathSegments.first()) {
                         Type.CONTENT.id -> DeepLink(Type.CONTENT, uri.pathSegments[1], queryValues)
                         Type.CONTENT_PAGE.id -> DeepLink(Type.CONTENT_PAGE, uri.pathSegments[1], queryValues)
                         Type.SECTION.id -> DeepLink(Type.SECTION, uri.pathSegments[1], queryValues)
                         else -> null
                     }
                 } else {
                     null
                 }
             }

            // other schemes leave the pending deep link untouched
            else -> unprocessedDeepLink
        }

        return unprocessedDeepLink != null
    }

    /**
     * Reading and clearing together means each link is handled at most once; a second call returns
     * null.
     */
    fun getConsumeCurrentUnprocessedDeepLink(): DeepLink? {
        val deepLink = unprocessedDeepLink
        unprocessedDeepLink = null
        return deepLink
    }

    /**
     * Leaves the pending link in place; CONTENT links never match any screen.
     */
    fun isDeepLinkAskForCurrentScreen(): Boolean {
        val deepLink = unprocessedDeepLink ?: return false
        val currentNavItem = NavigationManager.currentNavItem ?: return false

        return when (deepLink.type) {
            Type.CONTENT_PAGE -> when (currentNavItem.type) {
                                    NavItem.Type.CONTENT_PAGE -> {
                                        // A nav item bundle with no "id" string gives false.
                                        currentNavItem.bundle.getString("id")?.let {
                                            return it == deepLink.id
                                        }
                                        false
                                    }
                                    else -> false
                                 }
            Type.SECTION -> try {
                                // The section comes from the stored preference JSON, not from the
                                // nav item, and a missing preference gives false. The JSON must
                                // look like {"section":{"url":...}}, and a missing key throws
                                // JSONException, which results in false.
                                val sectionJson = JSONObject(Preferences.sectionFragmentArg ?: return false)
                                val section = sectionJson.getJSONObject("section")
                                val sectionUrl = section.getString("url")
                                when (currentNavItem.type) {
                                    NavItem.Type.SECTION -> {
                                        // The leading slash is dropped, so a stored url "/news"
                                        // matches a link id of "news".
                                        return sectionUrl.removePrefix("/") == deepLink.id
                                    }
                                    else -> false
                                }
                            } catch (e: JSONException) {
                                false
                            }
            else -> false
        }
    }
}

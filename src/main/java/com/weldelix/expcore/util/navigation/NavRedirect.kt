/*
 * Describes a navigation target: a tag plus an optional section link, title, content id and player
 * parameters. The companion's factory methods each fill only the fields their kind of target uses
 * and leave the rest null.
 */
package com.weldelix.expcore.util.navigation

import com.melvaria.tbxplayer.model.TbxPlayerParams

open class NavRedirect(
    val tag: String,
    val sectionLink: String?,
    val title: String?,
    val contentId: String?,
    val tbxPlayerParams: TbxPlayerParams? = null,
) {
    fun isTag(name: String): Boolean = tag == name

    companion object {
        /**
         * Fixed tags used by the factories that take no tag argument; toContent, toSection and
         * toPlayer use the caller's tag instead.
         */
        const val LOGIN_SCREEN = "login_screen"
        const val CONTENT_PAGE = "content_page"
        const val SUBSCRIPTION_FLOW = "subscription"

        @JvmStatic
        fun toLoginScreen(): NavRedirect = NavRedirect(
            tag = LOGIN_SCREEN,
            sectionLink = null,
            title = null,
            contentId = null,
        )

        @JvmStatic
        fun toContent(tag: String, title: String?, contentId: String) = NavRedirect(
            tag = tag,
            sectionLink = null,
            title = title,
            contentId = contentId,
        )

        @JvmStatic
        fun toSection(tag: String, sectionLink: String?, title: String?) = NavRedirect(
            tag = tag,
            sectionLink = sectionLink,
            title = title,
            contentId = null
        )

        @JvmStatic
        fun toSubscriptionFlow(): NavRedirect = NavRedirect(
            tag = SUBSCRIPTION_FLOW,
            sectionLink = null,
            title = null,
            contentId = null,
        )

        /**
         * The only factory that sets tbxPlayerParams; every other one leaves it at its null
         * default.
         */
        @JvmStatic
        fun toPlayer(tag: String, params: TbxPlayerParams) = NavRedirect(
            tag = tag,
            sectionLink = null,
            title = null,
            contentId = null,
            tbxPlayerParams = params,
        )
    }
}

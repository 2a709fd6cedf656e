/*
 * Builds navigation redirects of several kinds. Each factory fills only the NavRedirect fields its
 * target needs and leaves the rest null.
 */
package com.weldelix.model

import com.melvaria.tbxplayer.model.TbxPlayerParams
import com.weldelix.expcore.util.navigation.NavRedirect

/**
 * Adds an optional call-to-action item to the base redirect; only toCtaItem sets it.
 */
class Redirect(
    type: String,
    sectionLink: String?,
    title:String?,
    contentId: String?,
    params: TbxPlayerParams? = null,
    val ctaItem: CTAItem? = null
) : NavRedirect(type, sectionLink, title, contentId, params){

    companion object {
        @JvmStatic
        fun toCtaItem(tag: String, ctaItem: CTAItem): Redirect {
            return Redirect(type = tag, sectionLink = null, title = null, contentId = null, params = null, ctaItem =  ctaItem)
        }

        @JvmStatic
        fun toPlayer(tag: String, params: TbxPlayerParams): Redirect {
            return Redirect(type =  tag, sectionLink = null, title = null, contentId = null, params = params)
        }

        @JvmStatic
        fun toSection(tag: String, sectionLink: String?, title: String?): Redirect {
            return Redirect(type =  tag, sectionLink = sectionLink, title = title, contentId = null, params = null)
        }


        /**
         * Content redirects carry a title and a content id but no section link.
         */
        @JvmStatic
        fun toContent(tag: String, title: String?, contentId: String): Redirect {
            return Redirect(type=  tag, sectionLink = null, contentId = contentId, title = title, params = null)
        }


        /**
         * The subscription and login redirects use fixed type strings instead of a caller tag and
         * carry no target data.
         */
        @JvmStatic
        fun toSubscriptionFlow(): Redirect {
            return Redirect( "subscription", null, null, null)
        }


        @JvmStatic
        fun toLoginScreen(): Redirect {
            return Redirect(type =  "login_screen", sectionLink = null, title = null, contentId = null)
        }

    }

}

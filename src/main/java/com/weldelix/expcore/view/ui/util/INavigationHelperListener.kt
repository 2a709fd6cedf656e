/*
 * Callback contract for opening the player, content pages, URLs or nav destinations; only
 * goToPlayer must be implemented, and every other method defaults to doing nothing.
 */
package com.weldelix.expcore.view.ui.util

import androidx.navigation.NavDirections
import com.melvaria.tbxcore.model.content.Content
import com.melvaria.tbxplayer.model.TbxPlayerParams

interface INavigationHelperListener {

    fun goToPlayer(tbxPlayerParams: TbxPlayerParams, isFree: Boolean)

    fun needToLogin() {}

    fun goToContentPage(type: String, contentId: String) {}

    fun goToContentPageFromContent(content: Content) {}

    fun goToSectionUrl(url: String) {}

    fun navigateTo(directions: NavDirections) {}
}

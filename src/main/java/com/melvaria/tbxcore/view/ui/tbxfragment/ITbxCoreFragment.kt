/*
 * What core fragments expose: a loading state toggle and keyboard hiding.
 */
package com.melvaria.tbxcore.view.ui.tbxfragment

interface ITbxCoreFragment {
    fun showLoading(show: Boolean)
    fun hideKeyboard()
}

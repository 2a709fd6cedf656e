package com.melvaria.tbxplayer.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A page of the language selector (audio or subtitles); its content is built by the pager adapter
 * that creates it. A page recreated by the system without its adapter stays empty.
 */
class TbxLangSelectorPageFragment : Fragment() {

    /**
     * Set by the adapter right after creation and not saved, so it is lost when the system
     * recreates the page.
     */
    internal var contentFactory: ((Context) -> View)? = null

    /**
     * Without a factory the page is an empty frame.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        contentFactory?.invoke(inflater.context) ?: FrameLayout(inflater.context)
}

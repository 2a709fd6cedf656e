/*
 * Shows an HTML snippet given in its arguments. newInstance stores the string, onCreate reads it
 * back and rewrites it once, and bindContent hands the result to the data-bound layout, so binding
 * must come after onCreate.
 */
package com.melvaria.tbxplayer.view.ui

import android.os.Bundle
import com.melvaria.tbxcore.view.ui.tbxfragment.TbxCoreFragmentWithBind
import com.melvaria.tbxplayer.R
import com.melvaria.tbxplayer.databinding.FragmentEmbeddedplayerBinding

class TbxEmbeddedPlayerFragment : TbxCoreFragmentWithBind<FragmentEmbeddedplayerBinding>() {

    private lateinit var _html: String
    override val layoutId: Int = R.layout.fragment_embeddedplayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty string, which prepareHtml still wraps into a full
        // empty page.
        _html = arguments?.getString("html", "") ?: ""

        prepareHtml()
    }

    // Wraps the snippet in a margin-free page and stretches sized elements to fill it
    private fun prepareHtml() {

        // The check is case-sensitive, so a snippet that only contains "<HTML" is wrapped again
        // inside a new page.
        if(_html.contains("<html"))
            _html = _html.replace("<body", "<body style=\"margin: 0; padding: 0\"")
        else
            _html = "<html><body style=\"margin: 0; padding: 0\">$_html</body></html>"

        _html = _html.replace("width=", "width=\"100%\"")
            .replace("height=", "height=\"100%\"")
    }

    override fun bindContent(binding: FragmentEmbeddedplayerBinding) {
        binding.html = _html
    }

    companion object {
        fun newInstance(html: String): TbxEmbeddedPlayerFragment {
            return TbxEmbeddedPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("html", html)
                }
            }
        }
    }
}

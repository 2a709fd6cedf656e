package com.melvaria.tbxplayer.view.adapter

/**
 * A track offered in the language selector: tag identifies it inside its list; the indices locate
 * it in the player's mapped track info.
 */
data class TbxMappedTrackInfo(
    val tag: Long,
    val trackName: String,
    val trackIndex: Int,
    val groupIndex: Int,
    val rendererIndex: Int
)

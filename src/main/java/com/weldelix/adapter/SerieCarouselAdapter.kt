/*
 * Lists the episodes of a series in a RecyclerView, one row per Item, with title, description, an
 * episode label and an image. The image comes from the episode's first image, else from the series
 * image that setImageSerie supplies after construction, else a placeholder. episodeLabel reads the
 * seasons list given at construction to choose between two string formats. A row click hands the
 * episode, an Activity and the listener to PlayerOrContentPageCoordinator.
 */
package com.weldelix.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melvaria.tbxcore.model.Image
import com.squareup.picasso.Picasso
import com.weldelix.R
import com.weldelix.event.OnLoadToActivity
import com.weldelix.model.Item
import com.weldelix.section.widget.PlayerOrContentPageCoordinator

/**
 * Episode row of a series page. Episodes without an image of their own show the series image
 * (setImageSerie); the season number is shown only when the series has more than one season.
 */
class SerieCarouselAdapter(
    private val context: Context,
    private val episodes: List<Item>,
    private val eventListener: OnLoadToActivity?,
    private val seasons: List<String>?
) : RecyclerView.Adapter<SerieCarouselAdapter.ViewHolder>() {

    /**
     * Null until setImageSerie is called; rows bound before then fall back to the placeholder
     * unless the episode has its own image.
     */
    private var imageSerie: Image? = null

    fun setImageSerie(image: Image?) {
        imageSerie = image
        // Rebinds every row so rows already on screen pick up the new series image.
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.serieCarouselItemImage)
        val number: TextView = view.findViewById(R.id.serieCarouselItemNumber)
        val title: TextView = view.findViewById(R.id.serieCarouselItemTitle)
        val description: TextView = view.findViewById(R.id.serieCarouselItemDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.serie_carousel_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val episode = episodes[position]
        // Falls back from title to name to an empty string, so the view never shows a stale value
        // from a recycled row.
        holder.title.text = episode.title ?: episode.name ?: ""
        holder.description.text = episode.description ?: ""
        holder.number.text = episodeLabel(episode)

        // The episode's own image wins; imageSerie is only used when firstImage or its url is
        // null.
        val url = episode.firstImage?.url ?: imageSerie?.url
        if (!url.isNullOrEmpty()) {
            // If Picasso fails to load the url, the placeholder is shown instead.
            Picasso.get().load(url).error(R.drawable.screens_img_placeholder).into(holder.image)
        } else {
            holder.image.setImageResource(R.drawable.screens_img_placeholder)
        }

        holder.itemView.setOnClickListener {
            // Uses eventListener as the Activity when it is one, otherwise the adapter context
            // when that is an Activity, otherwise null.
            PlayerOrContentPageCoordinator(episode, eventListener as? Activity ?: context as? Activity, eventListener)
                .handleItemSelected()
        }
    }

    override fun getItemCount(): Int = episodes.size

    /** "S2 E5" with several seasons, "E5" with one; empty when the episode number is unknown. */
    fun episodeLabel(episode: Item): String {
        // An episode with no number gets an empty label even if its season is known.
        val number = episode.episode ?: return ""
        val season = episode.episodeSeason
        // Example: seasons ["1","2"], season 2, number 5 uses the season-and-episode string. With
        // seasons null or of size 1, or no season on the episode, only the episode string is used.
        return if (season != null && (seasons?.size ?: 0) > 1) {
            context.getString(R.string.serie_carousel_season_episode, season, number)
        } else {
            context.getString(R.string.serie_carousel_episode, number)
        }
    }
}

package com.melvaria.tbxplayer.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.collection.LongSparseArray
import com.google.android.gms.cast.MediaTrack
import com.melvaria.tbxcore.extension.containsSomeOf
import com.melvaria.tbxplayer.R
import java.util.Locale

class TbxTrackSelectionCastView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    interface TbxTrackSelectionListener {
        /**
         * Called by the view when the selection changes.
         *
         * @param selectedMediaTrackId The mediaTrackId from the MediaInfo for the new selection.
         */
        fun onTrackSelectionChanged(selectedMediaTrackId: Long?)
    }

    private lateinit var _mediaTrackList: ArrayList<MediaTrack>
    private var _listener: TbxTrackSelectionListener? = null
    private val _trackViews = LongSparseArray<RadioButton?>()
    private val _selectableItemBackgroundResourceId: Int
    private val _inflater: LayoutInflater
    private val _componentListener : ComponentListener
    private val _disableView : RadioButton

    var mediaTrackSelected: Long? = null
        private set
    private var _mediaTrackType: Int = 0

    init {

        // Children are rebuilt from init() data, so restoring their saved state through the parent
        // would fight that selection.
        isSaveFromParentEnabled = false
        orientation = VERTICAL
        val attributeArray = context
                .theme
                .obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        _selectableItemBackgroundResourceId = attributeArray.getResourceId(0, 0)
        attributeArray.recycle()
        _inflater = LayoutInflater.from(context)
        _componentListener = ComponentListener()

        // Disable item view
        _disableView = _inflater.inflate(
                R.layout.tbx_track_selection_item, this, false
        ) as RadioButton
        _disableView.setBackgroundResource(_selectableItemBackgroundResourceId)
        _disableView.setText(R.string.exo_track_selection_none)
        _disableView.isEnabled = false
        _disableView.isFocusable = true
        _disableView.setOnClickListener(_componentListener)
        _disableView.visibility = View.GONE
        addView(_disableView)

        // Divider view.
        addView(_inflater.inflate(R.layout.exo_list_divider, this, false))

    }

    /**
     * @param mediaTrackList The list of Track to be rendered.
     * @param mediaTrackType the type of the track
     * @param initSelectedMediaTracks The track ids of which the first matching one will be initially
     * selected, or null if there is no selection.
     * @param listener A listener which handles selection events.
     */
    fun init(
        mediaTrackList: ArrayList<MediaTrack>,
        mediaTrackType: Int,
        initSelectedMediaTracks: LongArray?,
        listener: TbxTrackSelectionListener? = null) {

        this._mediaTrackList = mediaTrackList
        this._mediaTrackType = mediaTrackType
        // The initial selection is the first track in list order whose id appears in the array,
        // not the first id in the array. If nothing matches, or the array is null, the selection
        // is null.
        this.mediaTrackSelected  = initSelectedMediaTracks?.let { selected -> mediaTrackList.firstOrNull { it.id in selected }?.id }
        this._listener = listener

        updateViews()
    }

    private fun updateViews() {

        // remove all views before adding new one, keeping the first two children
        for (i in childCount-1 downTo 2) {
            this.removeViewAt(i)
        }

        // With an empty list, the "none" row keeps its previous visibility and checked state; only
        // its enabled flag is reset.
        if (_mediaTrackList.isEmpty()) {
            // No tracks were added, so disable the view.
            _disableView.isEnabled = false
            return
        }
        // The "none" row is only selectable and visible for text tracks, since subtitles can be
        // turned off but other track types cannot.
        _disableView.isEnabled = _mediaTrackType == MediaTrack.TYPE_TEXT
        _disableView.visibility = if(_mediaTrackType == MediaTrack.TYPE_TEXT) View.VISIBLE else View.GONE
        // Check default item
        _disableView.isChecked = mediaTrackSelected == null

        // Iterate and add a radio button for each
        val langCodeAlreadyAdded = arrayListOf<String>()
        _mediaTrackList.forEachIndexed { index, mediaTrack ->
            // check if should show divider view
            if (_disableView.isEnabled && index == 0) {
                addView(_inflater.inflate(R.layout.exo_list_divider, this, false))
            }

            // check if should added in the list
            if(!needToBeHide(mediaTrack, langCodeAlreadyAdded)) {
                mediaTrack.language?.let { langCodeAlreadyAdded.add(it) }
                val trackView = _inflater.inflate(R.layout.tbx_track_selection_item, this, false) as RadioButton
                trackView.setBackgroundResource(_selectableItemBackgroundResourceId)
                trackView.text = mediaTrack.language?.let { Locale.forLanguageTag(it).displayName  }
                trackView.tag = mediaTrack.id
                trackView.isChecked = mediaTrack.id == mediaTrackSelected
                trackView.setOnClickListener(_componentListener)
                addView(trackView)
                // Entries in _trackViews are never cleared between updates, so an id from an
                // earlier list can still map to a detached view.
                _trackViews.put(mediaTrack.id, trackView)
            }

        }

    }

    private fun needToBeHide(mediaTrack: MediaTrack?, langCodeAlreadyAdded: ArrayList<String>): Boolean {
        // reject already added track
        if (langCodeAlreadyAdded.contains(mediaTrack?.language))
            return true

        else if(_mediaTrackType == MediaTrack.TYPE_TEXT)
            // For text tracks, only content types containing "vtt" or "cea" (case ignored) are
            // shown. A null content type also hides the track.
            return mediaTrack?.contentType?.containsSomeOf(arrayOf("vtt", "cea"), true) != true

        return false
    }

    private fun onClick(view: View) {

        if (view == _disableView) {
            onDisableViewClicked()
        } else {
            onTrackViewClicked(view)
        }

        // notify the listener with the selected mediaTrackId
        _listener?.onTrackSelectionChanged(mediaTrackSelected)

    }

    private fun onDisableViewClicked() {
        uncheckCurrentItem()
        // selected to nothing
        mediaTrackSelected = null;
    }

    private fun onTrackViewClicked(view: View) {
        uncheckCurrentItem()

        if (view is RadioButton){
            val mediaTrackId = view.tag
            // Rows store the track id as a Long tag; a click on any other view leaves the
            // selection unchanged, but the listener is still notified.
            if (mediaTrackId is Long) {
                _disableView.isChecked = false
                view.isChecked = true

                mediaTrackSelected = mediaTrackId
            }
        }
    }

    private fun uncheckCurrentItem() {
        // uncheck current track
        mediaTrackSelected?.let {
            _trackViews[it]?.isChecked = false;
        }
    }

    private inner class ComponentListener : OnClickListener {
        override fun onClick(view: View) {
            this@TbxTrackSelectionCastView.onClick(view)
        }

    }

}

package com.weldelix.view.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldelix.R
import com.weldelix.adapter.EPGDayAdapter
import com.weldelix.databinding.EpgBinding
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.model.Component
import com.weldelix.model.ComponentUpdate
import com.weldelix.model.EPGDay
import com.weldelix.model.Item

import org.joda.time.DateTime

/**
 * The programme guide ("epg_grid") of a section: a strip of days from daysBefore to daysAfter
 * around today (EPGDayAdapter) over one row per channel with its programmes (the component's items
 * and their epg lists). A day tap goes to the activity as Config.TYPE_EPGDAY_CHANGE; the answer for
 * that day comes back to showDay, found by the component id the root view is tagged with.
 */
class EpgGrid : OnLazyLoadComponent {

    private var component: Component? = null
    private var view: View? = null

    override fun getComponentID(): String? = component?.id

    override fun canHandle(check: String): Boolean = "epg_grid" == check

    override fun getComponent(v: View, component: Component, inflater: LayoutInflater, container: ViewGroup?,
                              items: ArrayList<Item>, eventListener: OnLoadToActivity?, sectionId: String,
                              isLandscape: Boolean, isTablet: Boolean): View {
        this.component = component
        val root = EpgBinding.inflate(inflater, container, false).root
        // The component id tag is how the answer to a day tap finds this root for showDay.
        root.tag = component.id
        root.findViewById<TextView>(R.id.epgTitle).text = component.getTitle()

        // Midnight today, so each plusDays(n) is a day start; "EEE d" gives a label such as "Mon
        // 3" in the default locale.
        val today = DateTime.now().withTimeAtStartOfDay()
        // The range is inclusive: daysBefore 2 and daysAfter 3 give 6 days, with today at index 2.
        val days = ArrayList((-component.getDaysBefore()..component.getDaysAfter()).map {
            EPGDay(today.plusDays(it).toString("EEE d"), today.plusDays(it))
        })
        val dayAdapter = EPGDayAdapter(days, ArrayList(items.map { it.id }), component.id, eventListener)
        dayAdapter.setDaysBefore(component.getDaysBefore())
        dayAdapter.setCurrentItem(0)
        root.findViewById<RecyclerView>(R.id.epgDays).apply {
            layoutManager = LinearLayoutManager(inflater.context, RecyclerView.HORIZONTAL, false)
            adapter = dayAdapter
            scrollToPosition(dayAdapter.currentItemToScroll)
        }
        // The items handed in at creation are shown at once; later days arrive through showDay or
        // loadComponentItems.
        showDay(root, items)
        view = root
        return root
    }

    override fun forceUpdateView(componentUpdate: ComponentUpdate) {
    }

    override fun loadComponentItems(items: ArrayList<Item>) {
        // Before getComponent has run there is no view and the items are dropped.
        view?.let { showDay(it, items) }
    }

    override fun errorLoadComponent(error: String) {
    }

    companion object {
        /**
         * Shows the channels of a day with their programmes, and lets the day strip take a tap again.
         */
        @JvmStatic
        fun showDay(root: View, channels: List<Item>) {
            val list = root.findViewById<LinearLayout>(R.id.epgChannels)
            // Cleared first so a new day replaces the rows rather than appending to them.
            list.removeAllViews()
            val inflater = LayoutInflater.from(root.context)
            channels.forEach { channel ->
                val row = inflater.inflate(R.layout.epg_channel, list, false)
                // A channel without a title is shown by its name.
                row.findViewById<TextView>(R.id.epgChannelName).text = channel.title ?: channel.name
                val programmes = row.findViewById<LinearLayout>(R.id.epgChannelProgrammes)
                channel.epgItems.forEach { programme ->
                    programmes.addView(TextView(root.context).apply {
                        text = programme.title
                        // 24 raw pixels, not dp, between programmes.
                        setPadding(0, 0, 24, 0)
                    })
                }
                list.addView(row)
            }
            (root.findViewById<RecyclerView>(R.id.epgDays).adapter as? EPGDayAdapter)?.clearClick()
        }
    }
}

/*
 * Binds a list handed in at construction to rows inflated from debug_information_item. Each
 * ViewHolder looks up its two TextViews once, when it is created. The adapter only reads the list,
 * so the row count is its size.
 */
package com.weldelix.view.ui.debuginformation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R

/**
 * Lists title/value rows of the debug panel.
 */
class DebugInformationAdapter(private val items: List<DebugInformationModel>) :
    RecyclerView.Adapter<DebugInformationAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.debugInformationItemTitle)
        val value: TextView = view.findViewById(R.id.debugInformationItemValue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.debug_information_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // A null value is written as an empty string, so a recycled row never keeps an earlier
        // row's value.
        holder.value.text = item.value ?: ""
    }

    override fun getItemCount(): Int = items.size
}

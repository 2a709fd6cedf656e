/*
 * Binds a list of Idp entries to grid tiles, one tile per position, and passes the tapped entry to
 * LoginTveViewModel.loginWithIdp. The list is read only by index and size, so it must not change
 * unless the adapter is notified.
 */
package com.weldelix.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.weldelix.R
import com.weldelix.model.Idp
import com.weldelix.viewmodel.LoginTveViewModel

/**
 * Tiles of the TV providers of the selected country; a tap starts that provider's login.
 */
class IdpGridViewAdapter(
    private val _items: List<Idp>,
    private val _viewModel: LoginTveViewModel
) : RecyclerView.Adapter<IdpGridViewAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logo: ImageView = view.findViewById(R.id.idpGridItemLogo)
        val name: TextView = view.findViewById(R.id.idpGridItemName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.screens_idp_grid_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val idp = _items[position]
        // The label falls back from description to short name to "", so a provider with neither
        // still binds with non-null text.
        holder.name.text = idp.description ?: idp.shortName ?: ""
        // Without a logo the provider is shown by name only.
        if (!idp.logo.isNullOrEmpty()) {
            holder.logo.visibility = View.VISIBLE
            // Picasso loads the image asynchronously into the view.
            Picasso.get().load(idp.logo).into(holder.logo)
        } else {
            holder.logo.visibility = View.GONE
        }
        // The listener is set again on every bind, so a recycled holder logs in with the provider
        // now at its position rather than an earlier one.
        holder.itemView.setOnClickListener { _viewModel.loginWithIdp(idp) }
    }

    override fun getItemCount(): Int = _items.size
}

/*
 * Shows broadcasts in a RecyclerView with one data-bound item per row. The row whose network code
 * equals `network` is marked selected, and only the other rows receive the callback interface, so
 * picking a broadcast goes through `selectedBroadCast`.
 */
package com.melvaria.tbxplayer.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.melvaria.tbxcore.model.Broadcast
import com.melvaria.tbxplayer.databinding.TbxplayerZappingItemBinding

class TbxZappingBroadCastAdapter(private val broadcastList: List<Broadcast>?,
    private val network: String,
    private val broadCastInterface: TbxZappingBroadCastInterface) :
    RecyclerView.Adapter<TbxZappingBroadCastAdapter.DataBindingViewHolder>() {

    inner class DataBindingViewHolder(val binding: TbxplayerZappingItemBinding) :
            RecyclerView.ViewHolder(binding.root)

    interface TbxZappingBroadCastInterface {
        fun selectedBroadCast(broadcast: Broadcast)
    }

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return broadcastList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup,
        viewType: Int): DataBindingViewHolder {
        val binding: TbxplayerZappingItemBinding = TbxplayerZappingItemBinding.inflate(LayoutInflater.from(
            parent.context),
            parent,
            false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        if (broadcastList.isNullOrEmpty()) return

        holder.binding.broadcast = broadcastList[position]
        val itemNetworkCode = broadcastList[position].networkCode

        // A null network code matches only if `network` is also null; since it is non-null here,
        // such an item is never marked selected.
        holder.binding.selected = (itemNetworkCode == network)
        if (itemNetworkCode != network) {
            holder.binding.callback = broadCastInterface
        }
    }
}

/*
 * Lists CloudPayClientPlan entries. Each row binding receives its plan and the shared callback,
 * and onClick(plan) reports which plan was chosen.
 */
package com.weldelix.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.databinding.SubscriptionPlanListItemBinding
import com.weldelix.expcore.model.cloudPay.CloudPayClientPlan

class SubscriptionPlanListAdapter(
    private var mItems: List<CloudPayClientPlan>,
    private var mCallback: ISubscriptionPlanListAdapterCallback) :
    RecyclerView.Adapter<SubscriptionPlanListAdapter.DataBindingViewHolder>() {

    /**
     * Passed unchanged to every row, so the row layout decides when onClick fires.
     */
    interface ISubscriptionPlanListAdapterCallback {
        fun onClick(plan: CloudPayClientPlan)
    }

    inner class DataBindingViewHolder(val binding : SubscriptionPlanListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return mItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        //Inflate subscription_plan_list_item layout
        val binding = SubscriptionPlanListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        //Bind data
        holder.binding.plan = mItems[position]
        holder.binding.callback = mCallback
    }



}

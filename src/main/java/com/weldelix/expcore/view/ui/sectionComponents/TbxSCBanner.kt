/*
 * Abstract banner section component that hands an item list to a banner view model and watches
 * that model's visible items for the given lifecycle owner. Subclasses get the whole visible list
 * on each change. updateItemList replaces the items and rebinds, and destroy removes the
 * observers.
 */
package com.weldelix.expcore.view.ui.sectionComponents

import android.content.Context

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

import com.melvaria.tbxcore.viewmodel.helpers.ListLiveData
import com.weldelix.expcore.viewmodel.sectionComponents.TbxSCBannerViewModel

abstract class TbxSCBanner<B: ViewDataBinding>(var context: Context, var lifecycleOwner: LifecycleOwner, itemList: ArrayList<TbxSCBannerItem>): TbxSectionComponent<B>() {

    var viewModel = TbxSCBannerViewModel().apply {
        this.itemList = itemList
        // Each emission pairs an action with an optional item. The full current list is reported
        // first, and then add or remove actions go to per-item hooks that are empty here.
        visibleItemList.observe(lifecycleOwner) { (action, item) ->
            onVisibleItemsChanged(visibleItemList.currentList)
            when(action) {
                ListLiveData.Action.ADD -> item?.let { onVisibleItemAdded(it) }
                ListLiveData.Action.REMOVE -> item?.let { onVisibleItemRemoved(it) }
                else -> {}
            }
        }
    }

    abstract fun onVisibleItemsChanged(items: ArrayList<TbxSCBannerItem>)

    fun destroy() {
        viewModel.visibleItemList.removeObservers(lifecycleOwner)
    }

    fun updateItemList(items: ArrayList<TbxSCBannerItem>) {
        viewModel.itemList = items
        mBinding?.let { b ->
            bindContent(b)
        }
    }

    private fun onVisibleItemAdded(item: TbxSCBannerItem) {}

    private fun onVisibleItemRemoved(item: TbxSCBannerItem) {}
}

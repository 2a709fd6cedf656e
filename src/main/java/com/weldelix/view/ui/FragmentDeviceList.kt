/*
 * Shows the user's devices in a vertical list with dividers and pull-to-refresh, and lets a device
 * be renamed through a text dialog. DeviceListViewModel does the work: the fragment asks it to
 * refresh or rename, and the async success callback updates the adapter, the title count and the
 * refresh spinner depending on which process finished. The fragment also adds itself to the
 * navigation stack when it is created.
 */
package com.weldelix.view.ui

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melvaria.tbxcore.viewmodel.helpers.AsyncResultData
import com.weldelix.R
import com.weldelix.databinding.FragmentDeviceListBinding
import com.weldelix.expcore.managers.LocalizationManager
import com.weldelix.expcore.model.unity.Device
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithAsync
import com.weldelix.expcore.view.ui.util.UiDialogs
import com.weldelix.expcore.viewmodel.DeviceListViewModel
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.managers.NavigationManager
import com.weldelix.view.adapter.DeviceListAdapter

class FragmentDeviceList:
    TbxFragmentWithAsync<FragmentDeviceListBinding, DeviceListViewModel>() {
    override val mViewModel: DeviceListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NavigationManager.stackNewItem(
            NavItem(
                "device_list",
                NavItem.Type.INNER,
                Bundle.EMPTY,
                true
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // The list reloads every time the fragment returns to the foreground, using the default
        // argument, whereas a swipe passes true.
        mViewModel.refreshDeviceList()
    }

    override val layoutId: Int = R.layout.fragment_device_list

    override fun bindContent(binding: FragmentDeviceListBinding) {
        // The adapter reads devices from the view model. Its callback receives a device and opens
        // a dialog prefilled with the current description. Only a changed name goes to the view
        // model, so confirming unchanged text starts no request.
        mBinding?.fragmentDeviceListList?.adapter = DeviceListAdapter(mViewModel) { device ->
           context?.let {
               UiDialogs.showEditTextDialog(
                   it,
                   R.string.device_edit_name_dialog_title,
                   device.description,
                   R.string.device_edit_name_hint_dialog_field,
                   null,
                   { },
                   null
               ) { newValue ->
                   if (newValue != device.description) {
                       mViewModel.editDeviceName(device, newValue)
                   }
               }
           }
        }
        binding.fragmentDeviceListList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.fragmentDeviceListList.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )

        // Setup listeners
        binding.fragmentDeviceListSwipe.setOnRefreshListener {
            mViewModel.refreshDeviceList(true)
        }
    }

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        super.onAsyncProcessStatusSuccess(data)

        data?.run {
            // processId is used as an ordinal of ProcessId, so it must lie between 0 and the
            // enum's size minus one, or the lookup throws.
            when (DeviceListViewModel.ProcessId.values()[data.processId]) {
                DeviceListViewModel.ProcessId.GET_DEVICE_LIST -> {
                    // A full reload can change any row, so the whole adapter is redrawn, then the
                    // title count and the pull-to-refresh spinner are reset.
                    mBinding?.fragmentDeviceListList?.adapter?.notifyDataSetChanged()
                    setTitleCount(mViewModel.deviceList.value?.size)
                    mBinding?.fragmentDeviceListSwipe?.isRefreshing = false
                }
                DeviceListViewModel.ProcessId.CHANGE_DEVICE_NAME -> {
                    // extraData carries the position of the edited device; without one the list is
                    // left as is.
                    val device = mViewModel.deviceList.value?.getOrNull((data as? AsyncResultData)?.extraData as? Int ?: -1)
                    // getOrNull also returns null for an index past the end of the list, for
                    // example 5 in a list of 3, so such a result is ignored.
                    device?.let {
                        mBinding?.fragmentDeviceListList?.adapter?.let {
                            (it as DeviceListAdapter).apply {
                                notifyDeviceEdited(device)
                            }
                        }
                    }
                }
                DeviceListViewModel.ProcessId.REMOVE_DEVICE -> {
                    // A missing or non-Int extraData skips the removal animation, but the title
                    // below is still refreshed from the current list size.
                    val index = (data as? AsyncResultData)?.extraData as? Int
                    index?.let {
                        mBinding?.fragmentDeviceListList?.adapter?.notifyItemRemoved(it)
                    }
                    setTitleCount(mViewModel.deviceList.value?.size)
                }
            }
        }
    }

    /**
     * Null and negative counts both show as 0, so null gives "0" and 3 gives "3" in the localized
     * title.
     */
    private fun setTitleCount(count: Int?) {
        context?.let {
            mBinding?.title = LocalizationManager.getLocale(
                it,
                R.string.admin_my_devices,
                (count ?: 0).coerceAtLeast(0).toString()
            )
        }
    }
}

/*
 * Lists the devices held by a DeviceListViewModel. It marks the row whose id equals the device
 * cached in PreferencesManager. Count and binding read the current value of deviceList each time,
 * so rows follow whatever list the view model holds. The delete button goes to the view model, and
 * the edit button goes to the onEdit callback.
 */
package com.weldelix.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.databinding.FragmentDeviceListItemBinding
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.unity.Device
import com.weldelix.expcore.viewmodel.DeviceListViewModel

class DeviceListAdapter(
    val viewModel: DeviceListViewModel,
    val onEdit: (device: Device) -> Unit
) : RecyclerView.Adapter<DeviceListAdapter.DataBindingViewHolder>() {

    /**
     * Read once when the adapter is built, so a later change to the cached device is not reflected
     * here.
     */
    private val currentDeviceId = PreferencesManager.getCachedDevice()

    class DataBindingViewHolder(val binding: FragmentDeviceListItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = FragmentDeviceListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        // If the list or the entry is null, the holder keeps whatever it showed last.
        viewModel.deviceList.value?.let { list ->
            list[position]?.let { device ->

                holder.binding.device = device
                holder.binding.isCurrentDevice = currentDeviceId?.equals(device.id) ?: false
                holder.binding.fragmentDeviceListItemDelBtn.setOnClickListener {
                    viewModel.removeDevice(device)
                }
                holder.binding.fragmentDeviceListItemEditBtn.setOnClickListener {
                    onEdit(device)
                }
            }
        }
    }

    override fun getItemCount(): Int = viewModel.deviceList.value?.size ?: 0

    fun notifyDeviceEdited(device: Device) {
        // indexOf uses Device equality. A missing list or an unknown device gives -1, and then no
        // row is refreshed.
        val index = viewModel.deviceList.value?.indexOf(device) ?: -1
        if (index > -1) notifyItemChanged(index)
    }
}

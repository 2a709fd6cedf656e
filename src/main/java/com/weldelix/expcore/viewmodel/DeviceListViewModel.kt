/*
 * Loads, renames and removes devices through UnityRepository, each in a coroutine on
 * viewModelScope. Every operation except a swipe refresh first sets asyncProcessStatus to loading.
 * It then hands the repository response and its ProcessId ordinal to handleAsyncSimpleResponse,
 * and reports success or error as an ExpAsyncResultData tagged with that ordinal. On failure,
 * rename and removal keep their arguments in extraData so retryAsyncProcess can replay them. On
 * success they put the device's list index there instead. deviceList is shared: refresh replaces
 * it, while removal and rename change it without setting a new value.
 */
package com.weldelix.expcore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.model.unity.Device
import com.weldelix.expcore.repository.UnityRepository
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import kotlinx.coroutines.launch

class DeviceListViewModel(app: Application) : ViewModelWithAsyncProcess(app) {

    /**
     * The ordinals are the integer process types passed around, so reordering entries changes
     * which operation retryAsyncProcess replays.
     */
    enum class ProcessId {
        GET_DEVICE_LIST,
        CHANGE_DEVICE_NAME,
        REMOVE_DEVICE,
    }

    override fun retryAsyncProcess(processType: Int, data: ExpAsyncResultData?) {
        // values()[processType] maps an ordinal back to its entry, e.g. 2 gives REMOVE_DEVICE; an
        // out-of-range number throws.
        when (ProcessId.values()[processType]) {
            ProcessId.GET_DEVICE_LIST -> refreshDeviceList()
            ProcessId.CHANGE_DEVICE_NAME -> {
                // Expects the Pair(device, newName) built by editDeviceName's failure callback;
                // any other extraData makes the retry do nothing.
                if (data?.extraData is Pair<*, *>) {
                    val (device, deviceName) = (data.extraData as Pair<*,*>).first to (data.extraData as Pair<*,*>).second

                    if (device is Device && deviceName is String) {
                        editDeviceName(device, deviceName)
                    }
                }
            }
            ProcessId.REMOVE_DEVICE -> {
                // Only a Device, as stored by removeDevice's failure callback, triggers a retry.
                if (data?.extraData is Device) {
                    removeDevice((data.extraData as Device))
                }
            }
        }
    }

    /**
     * Replaced by refreshDeviceList and edited in place by removeDevice and editDeviceName.
     */
    var deviceList = MutableLiveData<ArrayList<Device>>()

    fun refreshDeviceList(fromSwipe: Boolean = false) {
        viewModelScope.launch {
            // A swipe refresh shows its own indicator
            if (!fromSwipe) {
                asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            }
            val networkResponse = UnityRepository.getDeviceList()

            // A null responseData becomes an empty list, and a new ArrayList is set each time.
            handleAsyncSimpleResponse(
                networkResponse,
                ProcessId.GET_DEVICE_LIST.ordinal,
                successCallback = {
                    deviceList.value = ArrayList(it.responseData.orEmpty())
                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                        ExpAsyncResultData(ProcessId.GET_DEVICE_LIST.ordinal)
                    )
                },
                failureCallback = {
                    asyncProcessStatus.value = AsyncProcessStatus.createError(
                        ExpAsyncResultData(ProcessId.GET_DEVICE_LIST.ordinal)
                    )
                }
            )
        }
    }

    fun removeDevice(device: Device) {
        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            val networkResponse = UnityRepository.deleteDevice(device.id)

            // On success the index is read before removal so the view can find the removed row,
            // e.g. the third device yields 2; it is -1 when the list is null or lacks the device.
            handleAsyncSimpleResponse(
                networkResponse,
                ProcessId.REMOVE_DEVICE.ordinal,
                successCallback = {
                    val index = deviceList.value?.indexOf(device) ?: -1

                    deviceList.value?.remove(device)
                    val resultData = ExpAsyncResultData(ProcessId.REMOVE_DEVICE.ordinal, extraData = index)

                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(resultData)
                },
                failureCallback = {
                    // The device is kept so the removal can be retried
                    asyncProcessStatus.value = AsyncProcessStatus.createError(
                        ExpAsyncResultData(ProcessId.REMOVE_DEVICE.ordinal, extraData = device)
                    )
                }
            )
        }
    }

    fun editDeviceName(device: Device, newName: String) {

        viewModelScope.launch {
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()

            val networkResponse = UnityRepository.changeDeviceName(device.id, newName)
            // On success newName is written into the passed Device itself, and its index is found
            // with indexOf, or -1 when absent.
            handleAsyncSimpleResponse(
                networkResponse,
                ProcessId.CHANGE_DEVICE_NAME.ordinal,
                successCallback = {
                    device.description = newName
                    val index = deviceList.value?.indexOf(device) ?: -1

                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                        ExpAsyncResultData(ProcessId.CHANGE_DEVICE_NAME.ordinal, extraData = index)
                    )
                },
                failureCallback = {
                    // Device and name are kept so the change can be retried
                    asyncProcessStatus.value = AsyncProcessStatus.createError(
                        ExpAsyncResultData(ProcessId.CHANGE_DEVICE_NAME.ordinal, extraData = Pair(device, newName))
                    )
                }
            )
        }
    }
}

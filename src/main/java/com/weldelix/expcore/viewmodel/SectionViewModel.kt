/*
 * Loads a section page by path and keeps it in currentSectionInfo, reporting loading, success or
 * failure through asyncProcessStatus. It also fetches a component's items on demand and hands the
 * outcome to caller callbacks. After a page loads, it warms the image cache for each component's
 * items in two passes. Components are mapped to a ratio type and an image choice through the same
 * component-type and row-type cases.
 */
package com.weldelix.expcore.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.extension.firstPosterImageOrNull
import com.melvaria.tbxcore.extension.firstThumbImageOrNull
import com.melvaria.tbxcore.model.Image
import com.melvaria.tbxcore.util.UnityImageUtils
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.expcore.R
import com.weldelix.expcore.model.unity.Component
import com.weldelix.expcore.model.unity.ComponentItem
import com.weldelix.expcore.model.unity.ComponentParameters
import com.weldelix.expcore.model.unity.api.SinglePage
import com.weldelix.expcore.repository.UnityAppsApiRepository
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import kotlinx.coroutines.launch
import kotlin.math.min

class SectionViewModel(app: Application) : BaseWithContentViewModel(app) {

    /**
     * GET_SINGLE_PAGE is the process id attached to every status that getSinglePage reports, so
     * observers can tell which request a status belongs to.
     */
    open class ProcessType : BaseWithContentViewModel.ProcessTypeBase() {
        companion object {
            const val GET_SINGLE_PAGE = 0
        }
    }

    /**
     * Holds the last page handed over by getSinglePage's success block; it can hold null if the
     * response carried no data.
     */
    var currentSectionInfo = MutableLiveData<SinglePage?>()

    fun getSinglePage(path: String) {

        viewModelScope.launch {
            // Loading is published before the request starts, so observers see it before any
            // success or failure status.
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()

            val response = UnityAppsApiRepository.getSinglePage(path)

            handleAsyncSimpleResponse(response, ProcessType.GET_SINGLE_PAGE, {

                // The page is stored before precaching starts and before success is posted, so
                // observers reacting to success can already read currentSectionInfo.
                currentSectionInfo.value = response.responseData

                response.responseData?.also {
                    precacheUnityImagesFromComponentItems(it)
                }

                asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                    ExpAsyncResultData(processId = ProcessType.GET_SINGLE_PAGE, extraData = response.responseData)
                )

            }, {

                // The second block publishes only a fixed error string resource, with no page data
                // attached.
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    R.string.general_error_wrong_device,
                    ExpAsyncResultData(processId = ProcessType.GET_SINGLE_PAGE)
                )

            })

        }

    }

    /**
     * Unlike getSinglePage, this leaves shared state alone: onLoading runs first, and then exactly
     * one of onSuccess or onError runs.
     */
    fun getLazyComponentItems(
        sectionId: String,
        componentId: String,
        onLoading: () -> Unit,
        onSuccess: (itemList: ArrayList<ComponentItem>) -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            onLoading()

            val componentsResult = UnityAppsApiRepository.getComponentItems(sectionId, componentId)

            if(componentsResult.isSuccess) {

                // A successful response with no result still reaches onSuccess, as an empty list.
                val items: ArrayList<ComponentItem> = componentsResult.responseData?.result ?: ArrayList()

                onSuccess(items)
            }
            else {
                onError()
            }
        }
    }

    // Precaches the first items of every component first, then the following ones
    internal fun precacheUnityImagesFromComponentItems(singlePage: SinglePage) {
        // Both passes run one after the other in a single coroutine. Items 0 to 6 of every
        // component are queued before any item from 7 to 16.
        viewModelScope.launch {
            precacheUnityImagesFromComponentItemsWithRange(singlePage, 0, 7)
            precacheUnityImagesFromComponentItemsWithRange(singlePage, 7, 17)
        }
    }

    private suspend fun precacheUnityImagesFromComponentItemsWithRange(singlePage: SinglePage, fromIndex: Int, toIndex: Int) {

        singlePage.componentList.forEach { component ->

            val itemRowType = component.componentParameters.rowType
            // Components whose type or row type has no ratio here are skipped entirely.
            val ratioType = when(component.componentType) {
                Component.ComponentType.BANNER -> Image.RatioType.BANNER_NG

                Component.ComponentType.CAROUSEL -> when (itemRowType) {
                    ComponentParameters.RowType.SIMPLE -> Image.RatioType.CAROUSEL_SIMPLE
                    ComponentParameters.RowType.SIMPLE_LARGE -> Image.RatioType.CAROUSEL_SIMPLE_LARGE
                    ComponentParameters.RowType.POSTER -> Image.RatioType.CAROUSEL_POSTER
                    else -> null
                }

                Component.ComponentType.GALLERY_WALL -> Image.RatioType.POSTER
                else -> null
            } ?: return@forEach

            // Both bounds are clamped to the list size. With 10 items, the second pass takes
            // subList(7, 10). With 5 items it takes subList(5, 5), which is empty.
            val maxSize = component.items.size
            component.items.subList(min(maxSize, fromIndex), min(maxSize, toIndex)).forEach { item ->

                (pickImage(component, item))?.also {
                    UnityImageUtils.preCacheUnityImage(it, ratioType, true)
                }

            }

        }

    }

    /**
     * Uses the same type and row-type cases as the ratio mapping, so every image picked here has a
     * ratio to be cached with.
     */
    private fun pickImage(component: Component, item: ComponentItem): Image? = when (component.componentType) {

        Component.ComponentType.BANNER -> item.images?.firstThumbImageOrNull()

        Component.ComponentType.CAROUSEL -> when (component.componentParameters.rowType) {
            ComponentParameters.RowType.SIMPLE -> relatedImage(item, false)
            ComponentParameters.RowType.SIMPLE_LARGE -> relatedImage(item, false)
            ComponentParameters.RowType.POSTER -> relatedImage(item, true)
            else -> null
        }

        Component.ComponentType.GALLERY_WALL -> item.relatedContent?.images?.firstPosterImageOrNull()

        else -> {
            null
        }
    }

    /**
     * Prefers the first poster or thumb image of the related content, and otherwise falls back to
     * its first image of any kind.
     */
    private fun relatedImage(item: ComponentItem, isPoster: Boolean): Image? = item.relatedContent?.images?.let {
        (if (isPoster) {
            it.firstPosterImageOrNull()
        } else {
            it.firstThumbImageOrNull()
        })
    } ?: item.relatedContent?.images?.firstOrNull()
}

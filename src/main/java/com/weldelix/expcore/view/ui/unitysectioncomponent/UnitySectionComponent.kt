/*
 * Base for section views: the constructor inflates the given layout into a typed data binding, and
 * subclasses override the no-op hooks for loading, component data and teardown.
 */
package com.weldelix.expcore.view.ui.unitysectioncomponent

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import com.weldelix.expcore.model.unity.Component
import com.weldelix.expcore.model.unity.ComponentItem

open class UnitySectionComponent<B : ViewDataBinding>(
    layoutId: Int,
    layoutInflater: LayoutInflater,
    container: ViewGroup?,
    lifecycleOwner: LifecycleOwner? = null
) {

    var binding: B

    init {
        // Passing false leaves the root detached, so container only supplies layout params and the
        // caller must add binding.root itself.
        binding = DataBindingUtil.inflate<B>(layoutInflater, layoutId, container, false).apply {
            this.lifecycleOwner = lifecycleOwner
        }
    }

    open fun onDestroy() {}

    open fun showLoading(show: Boolean) {}

    open fun bindComponentInfo(componentInfo: Component) {}

    protected open fun onComponentItemListChangedWhileIsOnScreen(itemList: ArrayList<ComponentItem>) {}
}

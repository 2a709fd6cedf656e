package com.weldelix.model

/**
 * Update pushed to a section component: a component visibility change (isComponent, shown when
 * isEventShow) or, otherwise, a refresh of its items.
 */
data class ComponentUpdate(
    val isComponent: Boolean,
    val isEventShow: Boolean
)

package com.weldelix.view.ui.debuginformation

/**
 * One row of the debug panel; value is null when the information is not available.
 */
data class DebugInformationModel(
    val title: String,
    val value: String?
)

/*
 * Reports debug mode as false, whatever the build type.
 */
package com.weldelix.expcore.util

object TbxAppBuildTypeExtender {
    @JvmStatic
    fun isInDebugMode(): Boolean = false
}

package com.melvaria.tbxplayer.manager

import android.content.Context
import android.content.res.Resources

import java.util.EnumMap

/**
 * Class to handle the [String] resources to be used in the UI.
 */
object ResStringsManager {
  /**
   * Keys absent from the map fall back to each StrName's own resId; entries are never removed
   * here, only replaced.
   */
  private var resStringAvailable: EnumMap<StrName, String> = EnumMap(StrName::class.java)
  /**
   * This is to allow the developers to override any string the player uses for his UI.
   * */
  var overrideStringResIdAvailable: EnumMap<StrName, Int> = EnumMap(StrName::class.java)


  /**
   * This function grab the OverrideString, if any.
   *
   * @param context [Context] to use for getting the resources to fetch the string.
   * @param strName [StrName] to get the String reference from.
   * */
  private fun getOverrideString(context: Context, strName: StrName): String? {
    val res = overrideStringResIdAvailable[strName]
    // Negative ids, such as -1, count as "no override", so the lookup falls through instead of
    // querying resources.
    if (res != null && res > -1) {
      return try {
        context.resources.getString(res)
      } catch (ignored: Resources.NotFoundException) {
        null
      }
    }
    return null
  }

  /**
   * Get the [String] associated to the asked [StrName].
   *
   * @param context [Context] to use for getting the resources.
   * @param strName [StrName] to get the String reference from.
   * @return [String] associated to the [StrName].
   */
  fun getString(context: Context, strName: StrName): String {
    // Priority: a resource-id override beats a string set through overrideStrNameWithString, which
    // beats the bundled default.
    val overrideResLabel = getOverrideString(context, strName)
    if (overrideResLabel != null) {
      return overrideResLabel
    }

    val label = resStringAvailable[strName]
    return label ?: context.resources.getString(strName.resId)
  }

  /**
   * Get the [String] associated to the asked [StrName] and using the argument provided.
   * <br></br><br></br>
   * Note: It uses the [overrideStringResIdAvailable]
   *
   * @param context [Context] to use for getting the resources.
   * @param strName [StrName] to get the String reference from.
   * @param formatArgs String parameters for the [String.format] function.
   * @see String.format
   * @return [String] associated to the [StrName].
   */
  fun getString(context: Context, strName: StrName, vararg formatArgs: Any): String {
    // Lookup order matches the single-argument overload: a resource override wins over a string
    // set at runtime, which wins over the bundled resource.
    val label = getOverrideString(context, strName) ?: resStringAvailable[strName]
    // Runtime and override strings are formatted with String.format in the default locale, while
    // the fallback uses the resource formatter; a label with fewer placeholders than arguments
    // ignores the extras, and one with more throws.
    return label?.let { String.format(it, *formatArgs) } ?: context.resources.getString(strName.resId, *formatArgs)
  }

  /**
   * Associate the [StrName] with the [String] Resource Id.
   * [StrName] is used to handle all the strings the Player SDK needs and use to show in the UI.
   *
   * @param strName [StrName] to get the String reference from.
   * @return [Int] Resource id associated to the [StrName].
   */
  fun getResId(strName: StrName): Int {
    return strName.resId
  }

  /**
   * Override the [String] associated to a really [StrName].
   *
   * @param strName The [StrName] we want to override our define [String].
   * @param string The [String] we want to use for the specific [StrName].
   */
  fun overrideStrNameWithString(strName: StrName, string: String) {
    // Replaces any earlier string for the same key; a resource-id override for that key still
    // takes precedence when read.
    resStringAvailable[strName] = string
  }
}

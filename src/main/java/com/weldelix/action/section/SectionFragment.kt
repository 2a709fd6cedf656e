package com.weldelix.action.section

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.melvaria.tbxcore.util.ExceptionAndLogReporter
import com.weldelix.action.ActionListeners
import com.weldelix.event.OnLazyLoadComponent
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.util.navigation.NavItem
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragment
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar
import com.weldelix.managers.NavigationManager
import com.weldelix.model.Component
import com.weldelix.model.Item
import com.weldelix.util.ParserContent
import com.weldelix.view.ui.component.Banner
import com.weldelix.view.ui.component.EpgGrid
import com.weldelix.view.ui.component.TbxUCCarousel
import com.weldelix.view.ui.component.TbxUCGrid
import com.weldelix.view.ui.component.TbxUCSectionNav
import com.weldelix.view.ui.component.TbxUCWebComponent

/**
 * A section page: its components from top to bottom, each built by the section component that
 * handles its type (banners, carousels, section navigation, grids, web components). The page JSON
 * comes in the arguments under ActionListeners.ARG_SECTION, as the singlepageapps endpoint answers
 * it.
 */
class SectionFragment : TbxFragment() {

    /**
     * The components that produced a view, in page order. loadComponentItems looks for its target
     * here.
     */
    private val _components = ArrayList<OnLazyLoadComponent>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs for every new instance. Bundle.EMPTY is used when there are no arguments.
        NavigationManager.stackNewItem(
            NavItem(LaunchFragmentAction.SECTION, NavItem.Type.SECTION, arguments ?: Bundle.EMPTY, true)
        )
    }

    override fun getStartToolbarMode(): TbxCoreToolbar.TbxToolbarMode = TbxCoreToolbar.TbxToolbarMode.MAIN

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val list = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        val root = NestedScrollView(inflater.context).apply { addView(list) }
        val page = parsePage(arguments?.getString(ActionListeners.ARG_SECTION))
        // A missing or non-primitive id or url becomes "".
        val sectionId = page?.getAsJsonObject("section")?.get("id")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val sectionUrl = page?.getAsJsonObject("section")?.get("url")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        val components: List<Component> = page?.get("components")?.let {
            gson.fromJson<List<Component>>(it, object : TypeToken<List<Component>>() {}.type)
        } ?: emptyList()
        // Thumb and poster flags are set before any component binds its items.
        components.forEach { flagImages(it.items) }
        val eventListener = activity as? OnLoadToActivity
        // onCreateView runs again when the view is rebuilt, so the old list is dropped first.
        _components.clear()
        components.forEach { component ->
            val sectionComponent = createSectionComponent(component.getType(), sectionUrl) ?: return@forEach
            sectionComponent.getComponent(root, component, inflater, list, component.items, eventListener,
                sectionId, false, false)?.let {
                _components.add(sectionComponent)
                list.addView(it)
            }
        }
        return root
    }

    private fun createSectionComponent(type: String?, sectionUrl: String): OnLazyLoadComponent? {
        type ?: return null
        // New candidates are built for every component. The first whose canHandle accepts the type
        // wins, so the order matters.
        val candidates = listOf(
            Banner(requireContext(), viewLifecycleOwner),
            TbxUCCarousel(requireActivity()),
            TbxUCSectionNav(requireActivity(), sectionUrl),
            TbxUCGrid(requireActivity()),
            TbxUCWebComponent(),
            EpgGrid(),
        )
        return candidates.firstOrNull { it.canHandle(type) }
    }

    /**
     * Hands the items of a lazily loaded component (a page of items, as the component items
     * endpoint answers) to the component of this section that asked for them.
     */
    fun loadComponentItems(componentId: String?, itemsPage: String?) {
        // An unreadable page, or one without "result", loads nothing.
        val result = parsePage(itemsPage)?.get("result") ?: return
        val items: ArrayList<Item> = gson.fromJson(result, object : TypeToken<ArrayList<Item>>() {}.type)
        flagImages(items)
        // With duplicate ids, only the first component gets the items. An unknown id drops them.
        _components.firstOrNull { it.componentID == componentId }?.loadComponentItems(items)
    }

    /** Sets each item's thumb and poster flags from its images, as ParserContent does. */
    private fun flagImages(items: List<Item>) = items.forEach {
        it.thumb = ParserContent.imageListContainsThumb(it.images); it.poster = ParserContent.imageListContainsPoster(it.images)
    }

    /**
     * Null JSON gives null without logging.
     */
    private fun parsePage(json: String?): JsonObject? = try {
        json?.let { gson.fromJson(it, JsonObject::class.java) }
    } catch (e: Exception) {
        ExceptionAndLogReporter.logE("Section page not readable")
        null
    }

    /**
     * Example: "drama,comedy" becomes ["drama", "comedy"]. Parts are not trimmed, so "a, b" gives
     * " b".
     */
    companion object {
        /** The page sends an item's genres as one comma-separated text; the legacy Item holds an array. */
        private val gson = GsonBuilder().registerTypeAdapter(Array<String>::class.java, JsonDeserializer { json, _, _ ->
            if (json.isJsonArray) json.asJsonArray.map { it.asString }.toTypedArray() else json.asString.split(",").toTypedArray()
        }).create()
    }
}

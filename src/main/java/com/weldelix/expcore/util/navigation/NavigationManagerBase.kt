package com.weldelix.expcore.util.navigation

import com.weldelix.expcore.extension.homeSection
import com.weldelix.expcore.managers.ExpRuntimeDataManager

/**
 * Keeps a bounded history of NavItem plus a single redirect waiting to be acted on.
 */
open class NavigationManagerBase<C : NavRedirect> {

    private val stack: ArrayList<NavItem> = arrayListOf()

    var currentNavItem: NavItem? = null
        private set

    var pendingRedirect: C? = null

    fun isPendingRedirect(): Boolean = pendingRedirect != null

    /**
     * Read-and-clear: a redirect is handed out once; later calls return null until a new one is
     * set.
     */
    fun consumePendingRedirect(): C? {
        val pendingRedirectToConsume = pendingRedirect
        pendingRedirect = null
        return pendingRedirectToConsume
    }

    fun isPendingRedirectWithTag(tag: String): Boolean = pendingRedirect?.isTag(tag) ?: false

    fun getStackCount() = stack.size

    fun getLastItem() = stack.lastOrNull()

    // Devuelve el número de items en el stack que no sean para persistencia
    private fun getNoPersistentStackedCount() = stack.filter { !it.persistent }.size


    /**
     * Order matters: the duplicate check and the "_blank" pop run first and return without
     * changing currentNavItem.
     */
    fun stackNewItem(item: NavItem) {
        // Si ya tenemos en stack un item de tipo content page con id igual, omitimos
        if (isNewItemDuplicated(item)) return

        // Si es de tipo "anchor" con target blank
        if (item.bundle["target"] == "_blank") {
            removeLastItemStacked()
            return
        }

        val stackIsEmpty = stack.isEmpty()
        val isFakeBack = item.bundle.getBoolean("isBack", false)

        val isReplacePage = checkIfNamesDoNotMatch(item.name, stack.lastOrNull()?.name)

        // A fake back, or a repeat of the last name other than "ficha"/"section", is not stacked
        // but still becomes currentNavItem.
        if (stackIsEmpty) {
            stack.add(item)
        } else if (!isFakeBack && isReplacePage) {
            stack.add(item)

            removeExtraContentPageIfNeeded()
            removeExtraSectionIfNeeded()
        }

        // Mantenemos el stack con 5 items, sin contar los que tengan persistent a true
        if (getNoPersistentStackedCount() > 5) {
            removeOldestItem()
        }
        currentNavItem = item
    }

    fun removeLastItemStacked() {
        if (stack.isNotEmpty()) stack.removeAt(stack.size - 1)
    }

    fun removeLastItemStackedIfNamed(name: String) {
        if (stack.isNotEmpty() && stack.last().name == name) stack.removeAt(stack.size - 1)
    }

    fun clearStack() {
        stack.clear()
    }

    private fun removeOldestItem() {
        stack.removeAt(0)
    }

    private fun checkIfNamesDoNotMatch(newItemName: String, lastItemInStackName: String?): Boolean {
        val itemsDoNotMatch = newItemName != lastItemInStackName
        // These two names are always stacked, even when equal to the last name.
        val isSpecialCase = (newItemName == "ficha" || newItemName == "section")

        // Caso especial
        // Si tenemos "ficha -> section -> ficha" y queremos añadir otra "ficha" al final que tendriamos que sustituir
        return when {
            itemsDoNotMatch -> true
            isSpecialCase -> true
            else -> false
        }
    }

    /**
     * When the last four items are all content pages, the oldest of those four is dropped, so runs
     * stay at three.
     */
    private fun removeExtraContentPageIfNeeded() {
        if (stack.size > 4) {
            // Safe index range: size > 4 guarantees lastIndex - MAX_CONTENT_PAGES >= 1.
            val isLastItemSeveralTimesContentPage = (stack.lastIndex downTo (stack.lastIndex - MAX_CONTENT_PAGES)).all { stack[it].isContentPage() }
            if (isLastItemSeveralTimesContentPage) {
                stack.removeAt(stack.lastIndex - MAX_CONTENT_PAGES)
            }
        }
    }

    /**
     * Same trimming rule as for content pages, applied to runs of sections.
     */
    private fun removeExtraSectionIfNeeded() {
        if (stack.size > 4) {
            val isLastItemSeveralTimesSection = (stack.lastIndex downTo (stack.lastIndex - 3)).all { stack[it].isSection() }
            if (isLastItemSeveralTimesSection) {
                stack.removeAt(stack.lastIndex - 3)
            }
        }
    }

    fun removeContentPageBeforeStartingPlayerIfNeeded() {
        when (getLastItem()?.type) {
            NavItem.Type.CONTENT_PAGE -> {
                removeLastItemStacked()
            }

            else -> return
        }
    }

    private fun isNewItemDuplicated(item: NavItem): Boolean {
        if (stack.isEmpty()) return false

        val lastItem = stack.lastOrNull()
        // Si el ultimo item al añadir es un content page con id igual
        if (lastItem?.isContentPage() == true && item.isContentPage()) {
            // Two content pages without an "id" are never treated as duplicates.
            val lastItemContentId: String? = lastItem.bundle.getString("id")
            val actualItemContentId: String? = item.bundle.getString("id")

            // Si ambos tienen id, y son iguales, devolvemos true
            if (lastItemContentId != null &&
                actualItemContentId != null &&
                lastItemContentId == actualItemContentId
            ) {
                return true
            }
        }

        // Si no se cumplen las anteriores condiciones
        return false
    }

    /**
     * A blank home URL falls back to the first section's URL; null if bootstrap or sections are
     * missing.
     */
    fun getHomeSectionUrlOrTheFirst(): String? =
        // Intentamos obtener la url de la sección de tipo home, si esta está vacia; cogemos el primer componente de las secciones
        ExpRuntimeDataManager.bootstrap?.homeSection()?.url.takeIf { !it.isNullOrBlank() }
            ?: ExpRuntimeDataManager.bootstrap?.initialData?.sections?.result?.firstOrNull()?.url

    companion object {
        private const val MAX_CONTENT_PAGES = 3
    }
}

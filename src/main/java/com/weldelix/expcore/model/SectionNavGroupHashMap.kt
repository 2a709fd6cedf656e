/*
 * Maps each SectionNavGroup id to its title once, at construction; when an id repeats, the later
 * title wins.
 */
package com.weldelix.expcore.model

class SectionNavGroupHashMap(list: Array<SectionNavGroup>) : HashMap<String, String>() {
    init {
        for (group: SectionNavGroup in list) {
            put(group.id, group.title)
        }
    }
    /**
     * Returns null for a null id or an id absent from the map.
     */
    fun getGroupNameForId(id: String?): String? {
        return if (containsKey(id)) get(id) else null
    }
}

package com.melvaria.tbxcore.model

/**
 * The Unity backend environment a player or app talks to. Each type has its own host; the url of
 * the production one is the build url.
 *
 * The base url can be pointed elsewhere (a local server in a test or a run) with the system
 * property [URL_PROPERTY] or by setting [baseUrlOverride]; it then serves every type.
 */
class UnityEnv(var type: Type) {

    /**
     * The suffix is put into URL_TEMPLATE. PROD's is empty, so the production host has no suffix.
     */
    enum class Type(val suffix: String) {
        DEV("-dev"),
        CERT("-cert"),
        PROD("")
    }

    val url: String
        get() = urlFor(type)

    companion object {
        /** Template of the Unity host, filled with the environment suffix. */
        const val URL_TEMPLATE = "https://unity%s.tbxapis.com/"

        const val URL_PROPERTY = "tbxcore.unity.url"

        /** When set, used as the Unity url for every environment. */
        @JvmStatic
        var baseUrlOverride: String? = null

        // baseUrlOverride wins over the system property, and a blank property is ignored. Only
        // when both are absent is the template filled: DEV with "-dev", PROD with nothing.
        @JvmStatic
        fun urlFor(type: Type): String =
            baseUrlOverride ?: System.getProperty(URL_PROPERTY)?.takeIf { it.isNotBlank() }
            ?: String.format(URL_TEMPLATE, type.suffix)

        @JvmStatic
        fun getBuildUrl(): String = urlFor(Type.PROD)
    }
}

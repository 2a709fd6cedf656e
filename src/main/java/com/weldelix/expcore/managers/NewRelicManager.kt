package com.weldelix.expcore.managers

import com.newrelic.agent.android.NewRelic

/**
 * Custom events for New Relic. Events are always built; they reach New Relic only when the agent
 * was started (with an application token), otherwise they are dropped.
 */
object NewRelicManager {

    /**
     * eventName is the event type name recorded in New Relic.
     */
    enum class EventType(val eventName: String) {
        SERVICE("Service"),
        IAP("InAppPurchase")
    }

    /**
     * Records an event of the given type for the request path; entries with a null value are left
     * out.
     *
     * @return the attributes of the event
     */
    fun setCustomEventNR(type: EventType, path: String, params: Map<String, String?>): Map<String, Any> {
        val attributes = HashMap<String, Any>()
        attributes["path"] = path
        // The map holds no nulls, so params with a null value are dropped.
        params.forEach { (key, value) -> value?.let { attributes[key] = it } }
        // When the agent has not started, nothing is recorded, but the attributes are still
        // returned.
        if (NewRelic.isStarted()) {
            NewRelic.recordCustomEvent(type.eventName, attributes)
        }
        return attributes
    }

    /**
     * Records an in-app purchase error with its message and kind.
     */
    fun reportIAPErrorMessage(message: String, errorType: String): Map<String, Any> =
        setCustomEventNR(EventType.IAP, "", mapOf("message" to message, "errorType" to errorType))
}

package com.weldelix.expcore.model.cloudPay

import com.google.gson.annotations.SerializedName

/**
 * Cloud Pay client bootstrap: the client with its plans and IdPs, the subscriber state and the
 * Cloud Pay user whose token signs the subscriber calls.
 */
data class ClientBootstrapResp(
    @SerializedName("client")
    val client: Client? = null,
    @SerializedName("subscriber")
    val subscriber: Subscriber? = null,
    @SerializedName("user")
    val user: User? = null
) {
    /**
     * plans are the store products on offer, and idpList lists the IdPs by short name.
     */
    data class Client(
        @SerializedName("plans")
        val plans: List<CloudPayClientPlan>? = null,
        @SerializedName("idpList")
        val idpList: List<Idp>? = null
    )

    data class Idp(
        @SerializedName("shortName")
        val shortName: String? = null
    )

    /**
     * A null subscription means the answer carried no subscription data.
     */
    data class Subscriber(
        @SerializedName("subscription")
        val subscription: Subscription? = null
    )

    /**
     * A missing active field reads as false.
     */
    data class Subscription(
        @SerializedName("active")
        val active: Boolean = false,
        @SerializedName("currentPlan")
        val currentPlan: String? = null
    )

    data class User(
        @SerializedName("token")
        val token: String? = null
    )
}

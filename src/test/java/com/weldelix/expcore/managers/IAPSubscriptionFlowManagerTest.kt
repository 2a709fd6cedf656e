/*
 * Sets up session state by parsing small JSON strings into Bootstrap and ClientBootstrapResp. It
 * puts them straight into the static fields of ExpRuntimeDataManager, then asks
 * IAPSubscriptionFlowManager and UrnUtils for their decisions. Because that state is shared, every
 * test clears it afterwards.
 */
package com.weldelix.expcore.managers

import com.google.gson.Gson
import com.weldelix.expcore.model.cloudPay.ClientBootstrapResp
import com.weldelix.expcore.model.unity.bootstrap.Bootstrap
import com.weldelix.expcore.util.UrnUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Who is sent to the subscription plans, and which contents need a plan. */
@RunWith(RobolectricTestRunner::class)
class IAPSubscriptionFlowManagerTest {

    /**
     * These fields are static and outlive a test, so leaving them set would change the outcome of
     * the next test.
     */
    @After
    fun forgetSession() {
        ExpRuntimeDataManager.bootstrap = null
        ExpRuntimeDataManager.cloudPayData = null
        AuthManager.d2cIdp = null
        AuthManager.loggedIdp = null
    }

    /**
     * Builds a minimal session with the cloudPay switch, a login URL carrying d2cidp=d2c, and the
     * given idp; the test expects d2c to get the flow and mso not to.
     */
    private fun session(idp: String, cloudPay: Boolean = true) {
        ExpRuntimeDataManager.bootstrap = Gson().fromJson("""
            {"clientConfig":{"cloudPay":{"enabled":$cloudPay,"key":"k"}},
             "initialData":{"cloudPassConfig":{"loginUrl":"https://login.example/start?d2cidp=d2c"}},
             "unityAuthInfo":{"idp":"$idp","device":"d-1"}}""", Bootstrap::class.java)
    }

    /**
     * The only plan lists urn:plan:monthly and a blank urn. A null subscriber leaves the
     * subscriber key out; any other value becomes the subscription object.
     */
    private fun cloudPay(subscriber: String?) {
        ExpRuntimeDataManager.cloudPayData = Gson().fromJson(
            """{"client":{"plans":[{"productId":"plan-monthly","urns":["urn:plan:monthly"," "]}]}""" +
                (subscriber?.let { ""","subscriber":{"subscription":$it}""" } ?: "") + "}",
            ClientBootstrapResp::class.java)
    }

    @Test
    fun flowIsOfferedToD2cUsersWithoutAnActiveOrPendingPlan() {
        session("d2c")
        val cases = listOf(
            null to true,
            """{"active":false,"currentPlan":"plan-monthly"}""" to true,
            """{"active":false,"currentPlan":" "}""" to false,
            """{"active":true,"currentPlan":"plan-monthly"}""" to false,
        )
        // The subscriber JSON doubles as the assertion message, so a failing case names itself.
        // Only an inactive subscription with a named plan, or no subscriber at all, expects the
        // flow.
        for ((subscriber, expected) in cases) {
            cloudPay(subscriber)
            assertEquals(subscriber, expected, IAPSubscriptionFlowManager.needToShowSubscriptionFlow())
        }

        cloudPay(null)
        // The processed flag is not reset by forgetSession, so it is turned off again right after
        // use.
        ExpRuntimeDataManager.RSD.ALREADY_PROCESSED_SUBSCRIPTION_FLOW.setValue(true)
        assertFalse(IAPSubscriptionFlowManager.needToShowSubscriptionFlow())
        ExpRuntimeDataManager.RSD.ALREADY_PROCESSED_SUBSCRIPTION_FLOW.setValue(false)

        session("mso")
        cloudPay(null)
        assertFalse(IAPSubscriptionFlowManager.needToShowSubscriptionFlow())
    }

    @Test
    fun contentUrnNeedsASubscriptionOnlyIfAPlanCarriesIt() {
        session("d2c")
        cloudPay(null)
        // Matching ignores case. Blank and empty urns never match, even though the plan lists a
        // blank one.
        assertTrue(UrnUtils.isSubscriptionUrn("URN:Plan:Monthly"))
        assertFalse(UrnUtils.isSubscriptionUrn("urn:plan:yearly"))
        assertFalse(UrnUtils.isSubscriptionUrn(" "))
        assertFalse(UrnUtils.isSubscriptionUrn(""))

        // With CloudPay disabled, even a urn the plan carries doesn't need a subscription.
        session("d2c", cloudPay = false)
        cloudPay(null)
        assertFalse(UrnUtils.isSubscriptionUrn("urn:plan:monthly"))
    }
}

package com.weldelix.view.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.JobTest
import com.weldelix.R
import com.weldelix.expcore.R as ExpR
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.util.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** After an e-mail login, a user with a plan pending picks it, sees its detail and buys: billing leaves it unpaid, said once. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionJobTest : JobTest() {

    @Test
    fun chosenPlanReachesItsDetailAndBuyingEndsUnpaid() {
        startApp()
        waitFor { Preferences.sectionFragmentArg != null }
        tap(R.id.TbxSideMenuHeaderLogin)
        tap(R.id.fragLoginTveEmail)
        tap(R.id.btAuthLandingSignin)
        type(R.id.etFsigninEmail, "trial@example.com")
        type(R.id.etFsigninPswd, "trial123")
        tap(R.id.btFsigninSignin)

        // the user looks at a plan, goes Back to the list and picks again
        repeat(2) {
            if (it > 0) activity.onBackPressed()
            // The list holds two plans; the one at index 1 is "plan-yearly", as checked below.
            assertTrue(waitFor { navScreen is FragmentSubscriptionList && activity.findViewById<RecyclerView>(R.id.rvFslPlanList)?.childCount == 2 })
            activity.findViewById<RecyclerView>(R.id.rvFslPlanList).getChildAt(1).performClick()
            assertTrue(waitFor { navScreen is FragmentSubscriptionDetail && activity.findViewById<View>(R.id.btFsdBuy)?.visibility == View.VISIBLE })
        }
        assertEquals("plan-yearly", (navScreen as FragmentSubscriptionDetail).mBinding.plan?.productId)
        // the plan's own name and description (the store's details can't be had), and no price "null"
        assertEquals(listOf("Yearly", "49.99 USD a year"), listOf(R.id.tvFsdTitle, R.id.tvFsdDescription).map { activity.findViewById<TextView>(it).text.toString() })
        // The buy text's placeholders must all be filled: no "{{" left and no "null". A failure
        // shows the text.
        activity.findViewById<TextView>(R.id.tvFsdBuyEndText).text.toString().let { assertTrue(it, "{{" !in it && "null" !in it) }

        tap(R.id.btFsdBuy)
        // Buying cannot reach the store here, so it ends with the billing connection error.
        val storeError = activity.getString(ExpR.string.subscription_billing_purchase_connection_error)
        assertTrue(waitFor { dialogMessage() != null })
        assertEquals(storeError, dialogMessage())
        // assertNotEquals(true, …) also passes when there is no subscriber or subscription at all.
        assertNotEquals(true, ExpRuntimeDataManager.cloudPayData?.subscriber?.subscription?.active)
        // its OK goes back to the plan list, which stays, with the message shown once
        tapDialogOk()
        // Lets pending work settle first, so a second copy of the message would already be
        // counted.
        waitForQuiet()
        assertTrue(navScreen is FragmentSubscriptionList)
        // Counts across every dialog shown so far: the message must appear exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == storeError })
    }
}

/*
 * Checks that building player params from a JWT given with a "JWT " prefix takes the profile id
 * from the payload's profile claim.
 */
package com.melvaria.tbxplayer.model

import android.app.Application
import android.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TbxPlayerParamsTest {

    /**
     * Encodes one token segment as URL-safe Base64 with no padding or line breaks, the form JWT
     * segments take.
     */
    private fun part(json: String) =
        Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    @Test
    fun builderReadsTheProfileIdFromTheToken() {
        val token = part("""{"alg":"HS256","typ":"JWT"}""") + "." +
            part("""{"profile":"prof-42","sub":"user-1"}""") + ".c2ln"

        val params = TbxPlayerParams.Builder("content-1")
            .jwt("JWT $token")
            .projectId("project-1")
            .build()

        assertEquals("prof-42", params.netParams.profileId)
    }
}

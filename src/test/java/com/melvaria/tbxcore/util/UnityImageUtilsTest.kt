/*
 * Checks the request path the image loader sends, by pointing an image at a local mock server and
 * reading back what it was asked for.
 */
package com.melvaria.tbxcore.util

import android.widget.ImageView
import com.melvaria.tbxcore.model.Image
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** The url the app's Picasso asks the image server for, by size code and crop option. */
@RunWith(RobolectricTestRunner::class)
class UnityImageUtilsTest {

    private val server = MockWebServer().apply { start() }

    @After
    fun stopServer() = server.shutdown()

    private fun requestedPath(path: String, type: Image.RatioType, sizeCode: Image.RatioType?, noCrop: Boolean): String? {
        // A 404 reply is enough, because only the request is inspected and the load itself may
        // fail.
        server.enqueue(MockResponse().setResponseCode(404))
        val image = Image(server.url(path).toString(), type, null, null)
        UnityImageUtils.PicassoLoadOnUnityImageBuilder(ImageView(RuntimeEnvironment.getApplication()), image, noCrop, sizeCode).buildAndRun()
        // Waits up to ten seconds; if no request arrives, the result is null and the assertion
        // fails.
        return server.takeRequest(10, TimeUnit.SECONDS)?.path
    }

    @Test
    fun sizeCodeAndCropOptionGoIntoTheUrl() {
        // When a size code is given it goes into the query in place of the image's own type, with
        // noCrop choosing resizeScale. In the second case, with no size code, the THUMB type is
        // used and resizeScaleAndCrop is chosen.
        assertEquals("/a/poster.jpg?size=CAROUSEL_POSTER&crop=resizeScale",
            requestedPath("/a/poster.jpg", Image.RatioType.POSTER, Image.RatioType.CAROUSEL_POSTER, noCrop = true))
        assertEquals("/b/thumb.jpg?size=THUMB&crop=resizeScaleAndCrop",
            requestedPath("/b/thumb.jpg", Image.RatioType.THUMB, null, noCrop = false))
    }
}

package com.weldelix

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.backend.Backend
import java.io.File
import java.time.Duration

/**
 * Not a test: starts the app for a person. Starts the backend stand-in (stubs/backend), then App
 * and MainActivity under Robolectric against it, lets the start-up calls finish, and writes a PNG
 * of the screen and a text dump of the view tree. Surefire's default includes skip this class:
 * run it with  mvn -B -q test -Dtest=AppLauncher  (output dir: -Dlauncher.out=DIR).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    companion object {
        private val backend = Backend()

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend.start()
            backend.pointAppAtIt()
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Test
    fun launch() {
        // The default target/launch is relative to the working directory; mkdirs creates it if it
        // is absent.
        val out = File(System.getProperty("launcher.out", "target/launch")).apply { mkdirs() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the start-up calls run on background threads and post back to the main looper; the
        // host's clock moves as real time would, so timers fire and Picasso's images land
        repeat(100) {
            // 100 rounds of 100 ms give the looper clock and the real background threads about 10
            // s each.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        val decor = activity.window.decorView
        // This needs a laid-out decor view, since createBitmap throws on a zero width or height.
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val png = File(out, "screen.png")
        // Quality 100 has no effect for PNG, which is lossless.
        png.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val dump = StringBuilder()
        fun walk(v: View, depth: Int) {
            // Ids that are not resource entries make getResourceEntryName throw, so those views
            // print with no #name.
            val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
            dump.append("  ".repeat(depth)).append(v.javaClass.name)
            if (id != null) dump.append(" #").append(id)
            dump.append(" [").append(v.width).append('x').append(v.height).append(']')
            // Only views that are not VISIBLE get a mark.
            if (v.visibility != View.VISIBLE) dump.append(if (v.visibility == View.GONE) " GONE" else " INVISIBLE")
            if (v is TextView && v.text.isNotEmpty()) dump.append(" text=\"").append(v.text).append('"')
            dump.append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
        }
        walk(decor, 0)
        File(out, "views.txt").writeText(dump.toString())
        println("AppLauncher: ${png.absolutePath} (${bmp.width}x${bmp.height}), ${File(out, "views.txt").absolutePath}")
    }
}

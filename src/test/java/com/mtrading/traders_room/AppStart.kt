/*
 * Runs the host app's start: builds MainActivity at a fixed 360x640 dp xhdpi configuration, idles
 * the main looper, and prints the view tree with class, resource id, size and any text. Only when
 * the robolectric.graphicsMode system property is NATIVE does it draw the decor view into a bitmap
 * and save it as a PNG.
 */
package com.mtrading.traders_room

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): launches MainActivity under Robolectric, prints what its screen holds and, where
 * native graphics run (-Drobolectric.graphicsMode=NATIVE on x86_64 Linux), saves target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("== ${activity.javaClass.name}: ${activity.title}")
        print(activity.window.decorView, "")
        // Checks the system property by name. Without it, no file is written and only the tree is
        // printed.
        if (GraphicsMode.Mode.NATIVE.name == System.getProperty("robolectric.graphicsMode")) {
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // The path is relative to the working directory, and mkdirs creates target/screenshots
            // if needed.
            val file = File("target/screenshots/main.png").apply { parentFile.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: ${file.absolutePath}")
        }
    }

    private fun print(view: View, indent: String) {
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // getResourceEntryName throws for ids that are not resources. runCatching turns that into
        // no id in the line.
        val id = if (view.id != View.NO_ID) runCatching { " #" + view.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        println("$indent${view.javaClass.simpleName}$id ${view.width}x${view.height}$text")
        // Recurses into each child, indenting two more spaces per level.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}

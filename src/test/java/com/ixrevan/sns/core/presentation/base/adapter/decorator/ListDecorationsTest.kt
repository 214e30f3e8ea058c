/*
 * Lays out a RecyclerView of three 20-pixel rows in a 100 by 300 box and checks two item
 * decorations against it. The spacing decoration's offsets are read child by child. The divider
 * decoration draws onto a Canvas subclass that records each drawLine call instead of drawing.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListDecorationsTest {
    private fun list(): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply { minimumHeight = 20 }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 3
            }
            // Measuring and laying out exactly 100 by 300 makes all three rows real children at
            // fixed positions.
            measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
            layout(0, 0, 100, 300)
        }
    }

    /** Rows but the last get bottom spacing; a divider is drawn under every row but the last. */
    @Test
    fun spacesAndDividesAllButLastRow() {
        val list = list()
        val spacing = SpacingItemDecoration(7)
        val bottoms = (0 until list.childCount).map { i ->
            Rect().also { spacing.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }.bottom
        }
        // The first two rows get the spacing of 7 below them; the last gets 0.
        assertEquals(listOf(7, 7, 0), bottoms)

        val lines = ArrayList<List<Float>>()
        val canvas = object : Canvas() {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: android.graphics.Paint) {
                lines.add(listOf(startX, startY, stopX, stopY))
            }
        }
        // The lines run from x 4 to 100 − 6 = 94 at each row's bottom, 20 and 40; nothing is drawn
        // under the third row at 60.
        LineDividerDecoration(4f, 6f, 1f, 0).onDrawOver(canvas, list, RecyclerView.State())
        assertEquals(listOf(listOf(4f, 20f, 94f, 20f), listOf(4f, 40f, 94f, 40f)), lines)
    }
}

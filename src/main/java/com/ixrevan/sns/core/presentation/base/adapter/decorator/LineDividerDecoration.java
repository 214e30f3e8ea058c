/*
 * Draws a horizontal line along the bottom edge of visible RecyclerView children, on top of the
 * item content, using one Paint built in the constructor and reused on every frame.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

public final class LineDividerDecoration extends RecyclerView.ItemDecoration {
    public final float startInset;
    public final float endInset;
    public final Paint paint;

    /**
     * startInset and endInset are horizontal insets, measured from the left edge and from each
     * child's right edge. strokeWidth is the stroke width and color the line color.
     */
    public LineDividerDecoration(float startInset, float endInset, float strokeWidth, int color) {
        this.startInset = startInset;
        this.endInset = endInset;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        this.paint = paint;
    }

    // Draws a divider under every child except the last one.
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Read once before the loop. position rises in step with index, so the divider is skipped
        // only for the child at the last visible index, which is not necessarily the adapter's
        // last item.
        int childCount = recyclerView.getChildCount();
        int index = 0;
        int position = 0;
        while (index < recyclerView.getChildCount()) {
            int nextIndex = index + 1;
            View child = recyclerView.getChildAt(index);
            if (child != null) {
                int nextPosition = position + 1;
                // A negative position can only follow int overflow. throwIndexOverflow always
                // throws, and the throw null after it only satisfies the compiler.
                if (position >= 0) {
                    if (position != childCount - 1) {
                        float bottom = child.getBottom();
                        // The line runs at y = child bottom from x = startInset to the child's
                        // right minus endInset; with startInset 16, right 400 and endInset 8 it
                        // spans x 16 to 392.
                        canvas.drawLine(this.startInset, bottom, child.getRight() - this.endInset, bottom, this.paint);
                    }
                    index = nextIndex;
                    position = nextPosition;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            } else {
                throw new IndexOutOfBoundsException();
            }
        }
    }
}

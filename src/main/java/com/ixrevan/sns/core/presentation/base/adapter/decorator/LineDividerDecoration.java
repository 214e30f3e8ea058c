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
     * f and f2 are horizontal insets, measured from the left edge and from each child's right
     * edge. f3 is the stroke width and i the line color.
     */
    public LineDividerDecoration(float f, float f2, float f3, int i) {
        this.startInset = f;
        this.endInset = f2;
        Paint paint = new Paint();
        paint.setColor(i);
        paint.setStrokeWidth(f3);
        this.paint = paint;
    }

    // Draws a divider under every child except the last one.
    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // childCount marks which child is last, and that child gets no divider. The line is drawn
        // at each other child's bottom edge.
        int childCount = recyclerView.getChildCount();
        int i = 0;
        int i2 = 0;
        while (i < recyclerView.getChildCount()) {
            int i3 = i + 1;
            View childAt = recyclerView.getChildAt(i);
            if (childAt != null) {
                int i4 = i2 + 1;
                // Guards the running position against int overflow before it is compared.
                if (i2 >= 0) {
                    if (i2 != childCount - 1) {
                        float bottom = childAt.getBottom();
                        canvas.drawLine(this.startInset, bottom, childAt.getRight() - this.endInset, bottom, this.paint);
                    }
                    i = i3;
                    i2 = i4;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            } else {
                // A null child at an index below getChildCount ends drawing with an exception
                // instead of being skipped.
                throw new IndexOutOfBoundsException();
            }
        }
    }
}

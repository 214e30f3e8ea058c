/*
 * Adds a fixed bottom offset below each RecyclerView item except the adapter's last, so items are
 * spaced apart without a trailing gap after the final one.
 */
package com.ixrevan.sns.core.presentation.base.adapter.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Adds bottom spacing to every item except the last one.
    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int itemCount = (adapter != null ? adapter.getItemCount() : 0) - 1;
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
        // With 5 items the last index is 4, so only position 4 keeps its incoming bottom. A
        // missing holder gives -1, which matches the -1 computed when there is no adapter.
        if ((viewHolder != null ? viewHolder.getAdapterPosition() : -1) != itemCount) {
            rect.bottom = this.spacing;
        }
    }
}

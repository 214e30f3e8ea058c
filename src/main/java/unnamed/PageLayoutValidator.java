/*
 * Checks each ViewPager2 page as it is attached and fails unless its layout params are
 * match_parent for both width and height. Detaching does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PageLayoutValidator implements RecyclerView.OnChildAttachStateChangeListener {
    @Override
    public final void onChildViewAttachedToWindow(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // -1 is MATCH_PARENT, so wrap_content (-2) or any fixed size in either dimension triggers
        // the failure.
        if (((ViewGroup.LayoutParams) layoutParams).width != -1 || ((ViewGroup.LayoutParams) layoutParams).height != -1) {
            Preconditions.failWithMessage("Pages must fill the whole ViewPager2 (use match_parent)");
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(View view) {
    }
}

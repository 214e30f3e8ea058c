package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted for a view whose window has focus: kind 5 opens the soft keyboard for it.
 */
public final class FocusRunnable implements Runnable {
    public final View view;
    public final byte kind;

    public FocusRunnable(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
    }
}

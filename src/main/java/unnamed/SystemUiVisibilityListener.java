/*
 * Posts each system UI visibility change, with its flags and this listener, as a task on the
 * view's queue, so it is handled later rather than inside the callback.
 */
package unnamed;

import android.view.View;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final View view;
    public final UiVisibilityHost host;

    public SystemUiVisibilityListener(final UiVisibilityHost host, final View view) {
        this.view = view;
        this.host = host;
    }
    
    @Override
    public final void onSystemUiVisibilityChange(final int n) {
        this.view.post((Runnable)new VisibilityTask(this, n, (byte)0));
    }
}

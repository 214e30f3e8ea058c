package unnamed;

import android.view.View;

/** Runs later on the view's queue what a system-UI visibility change asked for; kind picks the body. */
public final class VisibilityTask implements Runnable {
    public final Object target;
    public final int flags;
    public final byte kind;

    public VisibilityTask(Object target, int flags, byte kind) {
        this.target = target;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0: the overlays show unless the change hid them for full screen.
        SystemUiVisibilityListener listener = (SystemUiVisibilityListener) target;
        listener.host.systemChromeChanged((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
    }
}

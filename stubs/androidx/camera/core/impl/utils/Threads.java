// Stand-in for CameraX's Threads helpers (the camera library is not served here): runs a task on the main thread and
// waits for it.
package androidx.camera.core.impl.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import unnamed.TaskDispatcher;

public final class Threads {
    private Threads() {
    }

    /** Runs the task on the main thread: at once when called there, else posted there, returning once it has run. */
    public static void runOnMainSync(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new TaskDispatcher(runnable, latch, (byte) 5));
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void a(Runnable runnable, CountDownLatch latch) {
        try {
            runnable.run();
        } finally {
            latch.countDown();
        }
    }
}

/*
 * Picks an executor provider once per process from the VM name. On Android's VM it uses the
 * main-thread subclass, whose executors post runnables to the main looper. Elsewhere the base
 * class supplies no executor. Both constructors also try to open the private Lookup(Class, int)
 * constructor and store null when it is absent.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class ExecutorProvider {
    @Nullable
    public final Constructor<MethodHandles.Lookup> lookupConstructor;
    // On Android runtimes callbacks are posted to the main thread.
    public static final ExecutorProvider PROVIDER = "Dalvik".equals(System.getProperty("java.vm.name")) ? new MainThreadExecutorProvider() : new ExecutorProvider();

    public static final class MainThreadExecutorProvider extends ExecutorProvider {

        public static final class MainThreadExecutor implements Executor {
            /**
             * Each executor binds its own Handler to the main looper, so execute returns at once
             * and the runnable runs later on the main thread.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public final void execute(Runnable runnable) {
                this.handler.post(runnable);
            }
        }

        @Override
        public final Executor createExecutor() {
            return new MainThreadExecutor();
        }
    }

    public ExecutorProvider() {
        Constructor<MethodHandles.Lookup> constructor;
        try {
            Class<MethodHandles.Lookup> cls = MethodHandles.Lookup.class;
            constructor = cls.getDeclaredConstructor(Class.class, Integer.TYPE);
            constructor.setAccessible(true);
        } catch (NoClassDefFoundError | NoSuchMethodException unused) {
            constructor = null;
        }
        this.lookupConstructor = constructor;
    }

    @Nullable
    public Executor createExecutor() {
        // Outside Android, null is returned, meaning no executor is provided.
        return null;
    }
}

// Stand-in for CameraX's ConstantObservable (the camera library is not served here): an observable whose value never
// changes; each observer hears it once on its executor.
package androidx.camera.core.impl;

import java.util.concurrent.Executor;

import unnamed.DispatchRunnable3;

public final class ConstantObservable<T> implements Observable<T> {
    private final T value;

    public ConstantObservable(T value) {
        this.value = value;
    }

    @Override
    public void addObserver(Executor executor, Observer<? super T> observer) {
        executor.execute(new DispatchRunnable3(this, observer, (byte) 1));
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
    }

    @SuppressWarnings("unchecked")
    public static void b(ConstantObservable observable, Observer observer) {
        observer.onNewData(observable.value);
    }
}

// Stand-in for CameraX's Observable (the camera library is not served here): a value that observers hear on their
// executors as it changes.
package androidx.camera.core.impl;

import java.util.concurrent.Executor;

public interface Observable<T> {
    void addObserver(Executor executor, Observer<? super T> observer);

    void removeObserver(Observer<? super T> observer);

    interface Observer<T> {
        void onNewData(T value);

        void onError(Throwable t);
    }
}

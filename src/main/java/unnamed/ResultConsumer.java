package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** A callback whose result arrives as onResult; as an activity result callback, the picked item. */
public interface ResultConsumer extends ActivityResultCallback {
    void onResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        onResult(result);
    }
}

package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** An activity result callback whose result arrives as onChanged. */
public interface ChangeObserver extends ActivityResultCallback {
    void onChanged(Object result);

    @Override
    default void onActivityResult(Object result) {
        onChanged(result);
    }
}

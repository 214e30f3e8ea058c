package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** An activity result callback whose result, the list of picked items, arrives as onPicked. */
public interface PickedListCallback extends ActivityResultCallback {
    void onPicked(Object result);

    @Override
    default void onActivityResult(Object result) {
        onPicked(result);
    }
}

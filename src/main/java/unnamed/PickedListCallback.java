package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** An activity result callback whose result, the list of picked items, arrives as b. */
public interface PickedListCallback extends ActivityResultCallback {
    void b(Object result);

    @Override
    default void onActivityResult(Object result) {
        b(result);
    }
}

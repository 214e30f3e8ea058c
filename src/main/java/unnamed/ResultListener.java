package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/** Hears the results a fragment manager hands on under a request key. */
public interface ResultListener extends FragmentResultListener {
    void onResult(String requestKey, Bundle result);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        onResult(requestKey, result);
    }
}

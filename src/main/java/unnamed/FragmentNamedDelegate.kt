package unnamed

import androidx.fragment.app.Fragment

/**
 * Adds no behaviour. The fragment and saved-state key go to FragmentStateDelegate unchanged.
 */
class FragmentNamedDelegate(
    fragment: Fragment,
    savedStateKey: String
) : FragmentStateDelegate(fragment, savedStateKey)

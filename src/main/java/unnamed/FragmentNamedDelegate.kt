package unnamed

import androidx.fragment.app.Fragment

/**
 * Adds no behaviour. The fragment and saved-state key go to FragmentStateDelegate unchanged.
 */
class FragmentNamedDelegate(
    mFragment: Fragment,
    savedStateKey: String
) : FragmentStateDelegate(mFragment, savedStateKey)

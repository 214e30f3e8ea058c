package unnamed

import androidx.fragment.app.Fragment

/**
 * Adds no behaviour. The fragment and saved-state key go to kk2 unchanged.
 */
class FragmentNamedDelegate(
    mFragment: Fragment,
    savedStateKey: String
) : kk2(mFragment, savedStateKey)

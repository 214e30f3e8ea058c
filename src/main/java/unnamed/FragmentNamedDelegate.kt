package unnamed

import androidx.fragment.app.f

/**
 * Adds no behaviour. The fragment and saved-state key go to kk2 unchanged.
 */
class FragmentNamedDelegate(
    mFragment: f,
    savedStateKey: String
) : kk2(mFragment, savedStateKey)

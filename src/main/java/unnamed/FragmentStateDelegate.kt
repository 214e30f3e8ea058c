package unnamed

import androidx.fragment.app.Fragment

/** Base of the delegates that belong to one fragment under one saved-state key. */
open class FragmentStateDelegate(val fragment: Fragment, val savedStateKey: String)

package com.ixrevan.sns.internal.core.common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Runs [action] with each value while [owner] is active. */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, action: (T) -> Unit) {
    observe(owner) { value: T -> action(value) }
}

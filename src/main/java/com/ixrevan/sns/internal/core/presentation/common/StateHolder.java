/*
 * Exposes a state of type T as LiveData that others can observe.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import androidx.lifecycle.LiveData;

public interface StateHolder<T> {
    LiveData<T> getState();
}

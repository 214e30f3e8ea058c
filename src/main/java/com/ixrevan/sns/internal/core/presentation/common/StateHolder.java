package com.ixrevan.sns.internal.core.presentation.common;

import unnamed.s52;

/**
 * Implemented by components that expose their current state through getState.
 */
public interface StateHolder {
    s52 getState();
}

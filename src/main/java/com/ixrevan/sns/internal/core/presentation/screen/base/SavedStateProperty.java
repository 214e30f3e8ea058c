package com.ixrevan.sns.internal.core.presentation.screen.base;

/**
 * Reads a saved-state value by key and falls back to defaultValue when it is absent.
 */
public final class SavedStateProperty {

    public final androidx.lifecycle.u savedStateHandle;

    public final String key;

    public final Object defaultValue;

    public final boolean persist;

    public SavedStateProperty(androidx.lifecycle.u savedStateHandle, String key, Object defaultValue, boolean persist) {
        this.savedStateHandle = savedStateHandle;
        this.key = key;
        this.defaultValue = defaultValue;
        this.persist = persist;
    }

    public final Object getValue() {
        Object value = this.savedStateHandle.a(this.key);
        // A stored null cannot be told apart from a missing key. Both yield defaultValue.
        if (value == null) {
            value = this.defaultValue;
            // Stores the default so later reads find it in the saved state
            if (this.persist) {
                this.savedStateHandle.d(this.key, value);
            }
        }
        return value;
    }
}

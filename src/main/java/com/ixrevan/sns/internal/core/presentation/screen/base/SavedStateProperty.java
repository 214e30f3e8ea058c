/*
 * Delegated property backed by a single SavedStateHandle entry under a fixed key. Reads return the
 * stored value, or the default when nothing usable is stored. Writes go straight into the handle.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import androidx.lifecycle.SavedStateHandle;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class SavedStateProperty<T> implements ReadWriteProperty<Object, T> {

    public final SavedStateHandle savedStateHandle;

    public final String key;

    public final Object defaultValue;

    /**
     * When true, the first read that falls back to the default also writes it under the key, so
     * later reads find a stored value.
     */
    public final boolean persist;

    public SavedStateProperty(SavedStateHandle savedStateHandle, String key, T defaultValue, boolean persist) {
        this.savedStateHandle = savedStateHandle;
        this.key = key;
        this.defaultValue = defaultValue;
        this.persist = persist;
    }

    public final Object getValue() {
        Object value = this.savedStateHandle.get(this.key);
        // A stored null is treated like a missing key, so writing null and reading back yields
        // defaultValue.
        if (value == null) {
            value = this.defaultValue;
            // Stores the default so later reads find it in the saved state
            if (this.persist) {
                this.savedStateHandle.set(this.key, value);
            }
        }
        return value;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue(Object thisRef, KProperty<?> property) {
        // The cast is unchecked. A value of another type under the same key fails only where the
        // caller uses it.
        return (T) getValue();
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        this.savedStateHandle.set(this.key, value);
    }
}

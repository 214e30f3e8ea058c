package com.ixrevan.sns.internal.core.presentation.common;

import android.os.Bundle;

/**
 * A flag of a screen component kept in its fragment's arguments under the component's key for
 * [key], so it outlives the fragment's recreation.
 */
public final class BooleanPreference {
    public final String key;
    public final boolean defaultValue;

    public BooleanPreference(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final boolean getValue(ScreenComponent thisRef) {
        Bundle arguments = thisRef.fragment.getArguments();
        return arguments != null ? arguments.getBoolean(thisRef.withUniqueId(key), defaultValue) : defaultValue;
    }
}

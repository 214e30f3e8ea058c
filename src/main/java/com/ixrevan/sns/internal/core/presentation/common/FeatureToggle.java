package com.ixrevan.sns.internal.core.presentation.common;

/** A feature switch read once, when its owner is built, and then fixed for that owner. */
public final class FeatureToggle {
    public final String name;
    public final boolean enabled;

    public FeatureToggle(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public final boolean isEnabled(Object thisRef) {
        return enabled;
    }
}

package com.ixrevan.sentry.android;

/** Hash steps of the bundled code's value classes. */
public final class HashUtils {
    private HashUtils() {
    }

    /** One step of a field-by-field hash: [value]'s hash added to [hash], times [multiplier]. */
    public static int hashCombine(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}

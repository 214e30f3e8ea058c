package com.ixrevan.sentry.android;

/** Hash folding of data classes. */
public final class HashCodes {
    private HashCodes() {
    }

    /** Adds {@code value}'s hash to {@code hash}, then multiplies by {@code multiplier}. */
    public static int combine(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}

package com.ixrevan.sentry;

/**
 * One step of a generated hashCode: adds the value's hash (0 for null) and multiplies.
 */
public final class HashUtil {

    private HashUtil() {
    }

    public static int combineHash(Object value, int accumulated, int multiplier) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}

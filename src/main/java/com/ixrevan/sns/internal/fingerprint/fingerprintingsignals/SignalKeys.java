package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import java.util.Locale;

import unnamed.StringReplacer;

public abstract class SignalKeys {
    /**
     * Locale.ROOT keeps the lowercased key the same whatever the device locale.
     */
    public static final String toSnakeCase(String str) {
        return StringReplacer.replace(str, " ", false, "_").toLowerCase(Locale.ROOT);
    }
}

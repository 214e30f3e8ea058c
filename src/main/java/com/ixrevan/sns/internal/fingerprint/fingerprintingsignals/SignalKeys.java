/*
 * Builds lowercase snake_case keys: "Total RAM" becomes "Total_RAM", then "total_ram" under
 * locale-independent Locale.ROOT rules.
 */
package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals;

import java.util.Locale;

import kotlin.text.StringsKt;

public abstract class SignalKeys {
    public static final String toSnakeCase(String str) {
        return StringsKt.replace(str, " ", "_", false).toLowerCase(Locale.ROOT);
    }
}

package com.ixrevan.sns.internal.core.common

/** Fits a map to a JSON payload: keys as text, values kept when they are JSON scalars, else their text. */
fun normalizeMap(map: Map<*, *>): Map<String, Any?> = map.entries.associate { (key, value) ->
    key.toString() to when (value) {
        null, is String, is Number, is Boolean -> value
        else -> value.toString()
    }
}

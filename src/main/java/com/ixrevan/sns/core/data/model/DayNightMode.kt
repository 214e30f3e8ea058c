/*
 * Serializable day or night choice, encoded by its constant names.
 */
package com.ixrevan.sns.core.data.model

import kotlinx.serialization.Serializable

@Serializable
enum class DayNightMode {
    DAY,
    NIGHT,
}

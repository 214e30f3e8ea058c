package com.ixrevan.sns.core.data.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class DayNightModeTest {
    /** The day/night value is written and read by name in the SDK config JSON. */
    @Test
    fun serializesByName() {
        assertEquals("\"NIGHT\"", Json.encodeToString(DayNightMode.serializer(), DayNightMode.NIGHT))
        assertEquals(DayNightMode.DAY, Json.decodeFromString(DayNightMode.serializer(), "\"DAY\""))
    }
}

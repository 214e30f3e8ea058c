package com.ixrevan.sns.internal.util.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** A value whose dotted path ends with a masked path is replaced, in objects and in array elements. */
class JsonMaskerTest {
    @Test
    fun masksTheValuesAtMaskedPathsAndKeepsTheRest() {
        val json = Json.parseToJsonElement(
            """{"name":"Ann","cards":[{"pin":"1234","spin":"x","n":[1]}],"doc":{"number":{"a":1}},"none":null}"""
        ) as JsonObject
        val masked = JsonMasker.maskObject(json, setOf("pin", "doc.number"), "")
        assertEquals(
            """{"name":"Ann","cards":[{"pin":"██","spin":"██","n":[1]}],"doc":{"number":"██"},"none":null}""",
            masked.toString(),
        )
        assertEquals(json, JsonMasker.maskObject(json, emptySet<String>(), ""))
        assertEquals(json, JsonMasker.maskObject(json, null, ""))
    }
}

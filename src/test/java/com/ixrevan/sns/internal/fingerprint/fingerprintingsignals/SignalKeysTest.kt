package com.ixrevan.sns.internal.fingerprint.fingerprintingsignals

import org.junit.Assert.assertEquals
import org.junit.Test

class SignalKeysTest {
    /** Signal names become lower snake-case keys. */
    @Test
    fun snakeCaseKeys() {
        assertEquals("screen_width_px", SignalKeys.toSnakeCase("Screen Width PX"))
    }
}

/*
 * Builds a RootDetectionConfig with every flag false except test keys, and checks asMap: it has
 * ten entries, setting the test-keys flag makes root_beer_isRooted true, and clearing it makes it
 * false.
 */
package com.ixrevan.sns.internal.util.root

import org.junit.Assert.assertEquals
import org.junit.Test

/** The root checks' flags as EnvironmentCheck and the fingerprint read them. */
class RootDetectionConfigTest {
    private fun config(testKeys: Boolean) = RootDetectionConfig(false, false, false, false, false, testKeys, false, false, false)

    @Test
    fun oneFlagMakesTheDeviceRootedAndTheMapSaysSo() {
        val map = config(testKeys = true).asMap()
        assertEquals(10, map.size)
        assertEquals(true, map["root_beer_detectTestKeys"])
        assertEquals(true, map["root_beer_isRooted"])
        assertEquals(false, config(testKeys = false).asMap()["root_beer_isRooted"])
    }

}

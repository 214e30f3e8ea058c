/*
 * Checks the session fingerprint collector, built from the device signal provider, the common
 * repository and the virtual camera detector. With the FINGERPRINT flag on, it returns a map
 * mixing device signals with root, emulator and virtual-camera checks. With the flag off, it
 * returns null. FeatureFlags.enabled is global, so it is cleared after each test.
 */
package com.ixrevan.sns.internal.fingerprint

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepositoryImpl
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.util.camera.VirtualCameraDetector
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import com.ixrevan.sns.internal.features.presentation.prooface.session.FingerprintCollector as SessionFingerprintCollector

/** The session's fingerprint map, from the device signals and the device checks, only with its flag on. */
@RunWith(RobolectricTestRunner::class)
class FingerprintCollectorTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val collector = SessionFingerprintCollector(
        FingerprintCollector.provide(context), CommonRepositoryImpl(context), VirtualCameraDetector(context),
    )

    @After
    fun flagsOff() {
        FeatureFlags.enabled = emptySet()
    }

    @Test
    fun theFlagOnCollectsSignalsAndChecks() {
        // The manufacturer is set before collecting, so manufacturer_name reflects it.
        ShadowBuild.setManufacturer("Acme")
        FeatureFlags.enabled = setOf("FINGERPRINT")
        val map = runBlocking { collector.collectFingerprint() }!!

        assertEquals("Acme", map["manufacturer_name"])
        // 35 is the API level Robolectric runs this test on.
        assertEquals(35, map["sdk_version"])
        assertEquals(false, map["development_settings_enabled"])
        assertEquals(false, map["root_beer_checkForBinary"])
        assertEquals(false, map["root_sentry_checkTestKeys"])
        assertEquals(false, map["sns_root_isRooted"])
        assertEquals(false, map["virtual_camera_external_virtual"])
        // Value types differ by key: xposed_traces is a string (empty here), and is_emulator is
        // the string "false", not a Boolean.
        assertEquals("", map["xposed_traces"])
        assertEquals("false", map["is_emulator"])
        assertTrue(map.keys.containsAll(listOf("screen_resolution", "total_ram", "abi_type", "build_fingerprint")))
    }

    @Test
    fun theFlagOffCollectsNothing() {
        // With no flags enabled the result is null, not an empty map.
        assertNull(runBlocking { collector.collectFingerprint() })
    }
}

/*
 * Robolectric tests of library pieces driven through global state. These are quirk settings held
 * by QuirkSettingsHolder, the installed vendor extension version cached by
 * ExtenderVersionProvider, and a focus-metering controller with its own scheduler. The first two
 * tests restore that global state in finally blocks, so a failed assertion cannot leak settings or
 * a cached version into later tests. The last test shuts down its executor.
 */
package unnamed

import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk
import androidx.camera.core.impl.QuirkSettings
import androidx.camera.core.impl.QuirkSettingsHolder
import androidx.camera.extensions.impl.ExtensionVersionImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CameraLibraryTest {
    /** The holder loads the quirks that the settings turn on; a check reads them once. */
    @Test
    fun quirksFollowTheSettings() {
        val settings = QuirkSettingsHolder.instance()
        try {
            settings.set(QuirkSettings())
            // With default settings the crash quirk is not loaded.
            assertFalse(Preview3AQuirkCheck(QuirksHolder.quirks).mHasPreview3AThreadCrashQuirk)
            // Force-enabling the quirk class loads it.
            settings.set(QuirkSettings(forceEnabled = setOf(Preview3AThreadCrashQuirk::class.java)))
            // Kept so that it can be checked again after the settings change.
            val check = Preview3AQuirkCheck(QuirksHolder.quirks)
            assertTrue(check.mHasPreview3AThreadCrashQuirk)
            // With one class both force-enabled and force-disabled, disabling wins.
            settings.set(QuirkSettings(forceEnabled = setOf(Preview3AThreadCrashQuirk::class.java), forceDisabled = setOf(Preview3AThreadCrashQuirk::class.java)))
            assertFalse(Preview3AQuirkCheck(QuirksHolder.quirks).mHasPreview3AThreadCrashQuirk)
            // The earlier check still reports true; it does not re-read the settings.
            assertTrue(check.mHasPreview3AThreadCrashQuirk)
        } finally {
            settings.set(QuirkSettings())
        }
    }

    /** No vendor library supports nothing; a vendor's version of the client's major supports up to it. */
    @Test
    fun extensionVersionGate() {
        try {
            // With no installed vendor version, the requested version is unsupported.
            assertFalse(ExtenderVersionProvider.isVersionSupported(ApiVersion(1, 0, 0)))
            // Clears the cached provider so the next call reads the newly installed version.
            ExtenderVersionProvider.sInstance = null
            ExtensionVersionImpl.installedVersion = "1.3.0"
            assertTrue(ExtenderVersionProvider.isVersionSupported(ApiVersion(1, 3, 0)))
            // Against vendor 1.3.0, both 1.3.0 and the lower 0.9.0 pass.
            assertTrue(ExtenderVersionProvider.isVersionSupported(ApiVersion(0, 9, 0)))
            // 1.4.0 is above the vendor's 1.3.0 and 2.0.0 is a newer major, so both fail.
            assertFalse(ExtenderVersionProvider.isVersionSupported(ApiVersion(1, 4, 0)))
            assertFalse(ExtenderVersionProvider.isVersionSupported(ApiVersion(2, 0, 0)))
            ExtenderVersionProvider.sInstance = null
            ExtensionVersionImpl.installedVersion = "2.0.0"
            // Vendor 2.0.0 does not support a 1.0.0 request, even though it is lower.
            assertFalse(ExtenderVersionProvider.isVersionSupported(ApiVersion(1, 0, 0)))
            // A string without three parts parses to null.
            assertEquals(null, VersionInfo.parse("1.3"))
        } finally {
            // Clears the provider, its cached vendor version and the installed version so later
            // tests start with none.
            ExtenderVersionProvider.sInstance = null
            ExtenderVersionProvider.VendorExtenderVersion.sExtensionVersion = null
            ExtensionVersionImpl.installedVersion = null
        }
    }

    /** An action ends unsuccessful at its auto-cancel time, unless focus came first; a stale reset does nothing. */
    @Test
    fun focusMeteringAutoCancel() {
        val controller = FocusMeteringController(Executors.newSingleThreadScheduledExecutor())
        // With an auto-cancel of 20 and no focus result, the action completes unsuccessful.
        assertFalse(controller.startFocusAndMetering(20).get(5, TimeUnit.SECONDS).isFocusSuccessful)
        // A long auto-cancel lets onFocusResult finish the action first.
        val focused = controller.startFocusAndMetering(60_000)
        controller.onFocusResult(true)
        assertTrue(focused.get(5, TimeUnit.SECONDS).isFocusSuccessful)
        val running = controller.startFocusAndMetering(60_000)
        // currentToken - 1 is stale, so the reset is ignored; get() on the submitted task waits
        // until it has run.
        controller.executor.submit(FocusResetRunnable(controller, controller.currentToken - 1)).get()
        assertFalse(running.isDone)
        // The current token ends the running action unsuccessful and clears the timeout future.
        controller.executor.submit(FocusResetRunnable(controller, controller.currentToken)).get()
        assertFalse(running.get().isFocusSuccessful)
        assertEquals(null, controller.timeoutFuture)
        controller.executor.shutdownNow()
    }
}

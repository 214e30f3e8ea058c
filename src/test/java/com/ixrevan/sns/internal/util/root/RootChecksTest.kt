package com.ixrevan.sns.internal.util.root

import org.robolectric.RuntimeEnvironment
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import java.io.File

/** The device checks as the SDK's repository runs them, on a clean device and on one with su and test keys. */
@RunWith(RobolectricTestRunner::class)
class RootChecksTest {
    private val made = mutableListOf<File>()

    /** Puts an su binary in /data/local/xbin, a folder both checkers look in; [After] removes what it made. */
    private fun placeSu() {
        var dir: File? = File("/data/local/xbin")
        val missing = generateSequence(dir) { it.parentFile }.takeWhile { !it.exists() }.toList()
        dir!!.mkdirs()
        made += File(dir, "su").apply { createNewFile() }
        made += missing
    }

    @After
    fun removeSu() = made.forEach { it.delete() }

    @Test
    fun aCleanDeviceShowsNoRoot() {
        val repository = CommonRepositoryImpl(RuntimeEnvironment.getApplication())
        // The shell checks (getprop, mount, "which su") read the machine Robolectric runs on; these read the device's files and build.
        val config = repository.sensitive.rootDetectionConfig.value
        assertFalse(config.checkForBinary || config.checkForMagiskBinary || config.detectTestKeys || config.detectRootManagementApps)
        assertEquals(false, repository.rootedDeviceDetector.state.value.isRooted)
        assertEquals(false, repository.rootedDeviceDetector.state.value.isBuildSuspicious)
        assertFalse(repository.sentryRootCheck.checks.value.checkRootFiles)
    }

    @Test
    fun suInASearchedFolderAndTestKeysShowRoot() {
        placeSu()
        ShadowBuild.setTags("release-keys,test-keys")
        val repository = CommonRepositoryImpl(RuntimeEnvironment.getApplication())

        val config = repository.sensitive.rootDetectionConfig.value
        assertTrue(config.checkForBinary)
        assertTrue(config.detectTestKeys)
        assertFalse(config.checkForMagiskBinary)
        val paths = repository.rootCheck.result.value as RootCheckResult
        assertTrue(paths.checkForBinary)
        assertFalse(paths.checkForMagiskBinary)
        assertEquals(true, repository.rootedDeviceDetector.state.value.isRooted)
        assertEquals(true, repository.rootedDeviceDetector.state.value.isBuildSuspicious)
        val sentry = repository.sentryRootCheck.checks.value
        assertTrue(sentry.checkTestKeys && sentry.checkRootFiles)
    }
}

/*
 * Reports whether an optional NFC module class is on the classpath and whether the app's manifest
 * requests the NFC permission. Each answer is computed lazily on first read and then cached. The
 * first read of isNfcModuleEnabled also reads the device NFC state and logs it, but that state
 * never changes the value returned.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.content.pm.PackageManager
import com.ixrevan.sns.internal.core.common.NfcDisabled
import com.ixrevan.sns.internal.core.common.NfcEnabled
import com.ixrevan.sns.internal.core.common.NfcFailure
import com.ixrevan.sns.internal.core.common.NfcState
import com.ixrevan.sns.internal.core.common.isClassAvailable
import com.ixrevan.sns.internal.core.common.readNfcState
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.log.LoggerRegistry

class NfcAvailabilityChecker(
    private val nfcStatusProvider: () -> NfcState,
    private val nfcPermissionProvider: () -> Boolean
) {

    val hasNfcPermission by lazy { nfcPermissionProvider.invoke() }

    /**
     * The first read also invokes the status provider, so logging of the NFC state happens once,
     * on first access.
     */
    val isNfcModuleEnabled by lazy { logNfcStatus(this) }

    constructor(deps: ServiceLocator) : this(
        { getNfcStatus(deps) },
        { hasNfcPermissionInManifest(deps) }
    )

    companion object {

        fun getNfcStatus(deps: ServiceLocator): NfcState {
            return readNfcState(deps.context)
        }

        private fun hasNfcPermissionInManifest(deps: ServiceLocator): Boolean {
            val context = deps.context
            try {
                val info = context.packageManager
                    .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                // If requestedPermissions is null, for example when the app requests no
                // permissions, this is false; any exception from the package lookup also ends in
                // false.
                return info.requestedPermissions?.contains(android.Manifest.permission.NFC) ?: false
            } catch (e: Throwable) {
                // Ignore
            }
            return false
        }

        private fun checkNfcState(status: NfcState): Boolean {
            // Both NfcEnabled and NfcDisabled count as capable; any other state gives false, and
            // an NfcFailure also logs its error.
            val hasCapability = (status == NfcEnabled || status == NfcDisabled)
            LoggerRegistry.d("SumSubNfc", "NFC message: ${status.message}")
            if (status is NfcFailure) {
                LoggerRegistry.e("SumSubNfc", "NFC Error", status.error)
            }
            return hasCapability
        }

        fun logNfcStatus(checker: NfcAvailabilityChecker): Boolean {
            val isNfcModuleAvailable = isClassAvailable("com.ixrevan.sns.nfc.BuildConfig")
            LoggerRegistry.d("SumSubNfc", "NFC module enabled: $isNfcModuleAvailable")
            // The capability result is only logged and never reaches the caller.
            val nfcStatus = checker.nfcStatusProvider().let { checkNfcState(it) }
            LoggerRegistry.d("SumSubNfc", "NFC has capability: $nfcStatus")
            return isNfcModuleAvailable
        }
    }
}

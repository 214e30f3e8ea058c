/*
 * Folds the root, debug and hook detector states held by the initializer's common repository into
 * one boolean.
 */
package com.ixrevan.sns.internal.features.domain

internal object EnvironmentCheck {

    /**
     * Runs all environment security checks and returns true if any issue is detected
     */
    fun hasSecurityIssues(state: SdkInitializer): Boolean {
        val commonRepository = state.commonRepository

        val isDeviceRooted = commonRepository.sensitive.rootDetectionConfig.value.isRooted()
        val debugState = commonRepository.debugDetector.debugState.value
        // Any single debug flag counts as an issue. Because the chain stops at the first true,
        // isHooked() runs only when all four debug flags are false.
        val securityIssues = debugState.isDebuggable || debugState.isDebuggerConnected ||
                debugState.isWaitingForDebugger || debugState.isTraced ||
                commonRepository.hookDetector.isHooked()
        val rootCheckResult = commonRepository.rootedDeviceDetector.state.value

        return isDeviceRooted || securityIssues ||
                (rootCheckResult.isRooted || rootCheckResult.isBuildSuspicious)
    }
}

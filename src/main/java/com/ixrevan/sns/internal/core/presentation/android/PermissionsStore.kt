package com.ixrevan.sns.internal.core.presentation.android

import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State of one permission request that a PermissionsHandler carries out: the [events] it acts on,
 * the request's [state], and [resultState], true once all [permissions] are granted, false when
 * the user gives up.
 */
class PermissionsStore(@JvmField val permissions: Set<PermissionItem>) {
    @JvmField
    val events = MutableStateFlow<PermissionEvent?>(null)

    @JvmField
    val state = MutableStateFlow<PermissionState>(IdleState)

    @JvmField
    val resultState = MutableStateFlow<Boolean?>(null)

    /** Records why the request changed. */
    fun withUniqueId(reason: String) = LoggerRegistry.d("PermissionsStore", reason)

    fun update(newState: PermissionState) {
        state.value = newState
        when (newState) {
            GrantedState -> resultState.value = true
            CancelledState -> resultState.value = false
        }
    }

    /** Asks for the [missing] permissions, or reports them granted when none is missing. */
    fun request(missing: Set<PermissionItem>) {
        if (missing.isEmpty()) return update(GrantedState)
        events.value = RequestPermissionsEvent(missing.mapNotNull { it.platformName })
    }

    /** After the prompt: granted, else the first rationale is shown; with none to show the request is over. */
    fun onResult(missing: Set<PermissionItem>) {
        if (missing.isEmpty()) return update(GrantedState)
        val rationale = missing.filterIsInstance<RationalePermission>().firstOrNull()
        events.value = PermissionDeniedEvent(rationale)
        if (rationale == null) update(CancelledState)
    }

    /** On a return from app settings, the [missing] permissions are checked again. */
    fun showRationale(missing: Set<PermissionItem>) {
        if (state.value == SettingsOpenedState) onResult(missing)
    }
}

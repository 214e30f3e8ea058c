package com.ixrevan.sns.internal.core.presentation.android

/** The groups that permission status is reported by. */
enum class PermissionGroup(val value: String) {
    CAMERA("camera"),
    MICROPHONE("microphone"),
    LOCATION("location"),
}

/** A permission the SDK asks for: its key, its platform name (null counts as granted) and its group. */
open class PermissionItem(@JvmField val key: String, @JvmField val platformName: String?, @JvmField val group: PermissionGroup)

/** A permission whose denial is explained by the [rationale] string's text, with a way to settings. */
class RationalePermission(key: String, platformName: String?, group: PermissionGroup, @JvmField val rationale: String) :
    PermissionItem(key, platformName, group)

/** A permission granted through an app op, not at runtime; [type] is its platform permission name. */
class SpecialPermission(key: String, group: PermissionGroup, @JvmField val type: String) : PermissionItem(key, null, group)

/** What a PermissionsStore asks its handler to do. */
interface PermissionEvent

/** Launch the system prompt for these platform permission names. */
class RequestPermissionsEvent(@JvmField val permissions: Collection<String>) : PermissionEvent

/** Some permissions stay denied; [rationale] explains the first that has one. */
class PermissionDeniedEvent(@JvmField val rationale: RationalePermission?) : PermissionEvent

/** Where a PermissionsStore's request stands. */
interface PermissionState

object IdleState : PermissionState

object RequestingState : PermissionState

object SettingsOpenedState : PermissionState

object GrantedState : PermissionState

object CancelledState : PermissionState

/** No request runs. */
object ResetState

/**
 * A request of [permissions]: not yet [answered] it is to be launched; answered, these are the ones
 * still denied, [fromLauncher] when the system prompt answered. [attempt] counts nothing yet.
 */
data class PermissionsRequest(
    @JvmField val permissions: Set<PermissionItem>,
    val answered: Boolean,
    val fromLauncher: Boolean,
    val attempt: Int,
)

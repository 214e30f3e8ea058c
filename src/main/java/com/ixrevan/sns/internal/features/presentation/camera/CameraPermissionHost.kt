package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider

/** A camera screen, which asks for the camera permissions before it opens the camera. */
abstract class CameraPermissionHost : IdDocSetTypeProvider()

/** What a camera screen does when the user gives up on its permissions. */
interface CameraCancelAction : () -> Unit

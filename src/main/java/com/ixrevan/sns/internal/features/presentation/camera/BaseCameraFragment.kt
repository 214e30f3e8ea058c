package com.ixrevan.sns.internal.features.presentation.camera

import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent
import com.ixrevan.sns.internal.core.presentation.common.TransparentStatusBarController

/** A screen that shows the camera; with CAMERA_FULL_SCREEN on, behind the hidden system bars. */
abstract class BaseCameraFragment : CameraPermissionHost() {
    internal val statusBarController = TransparentStatusBarController(this)
}

/** A part of a camera screen. */
internal abstract class CameraScreenComponent(fragment: BaseCameraFragment, parent: ScreenComponent?) : ScreenComponent(fragment, parent)

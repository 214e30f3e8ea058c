package com.ixrevan.sns.internal.features.presentation.camera

import android.Manifest
import android.os.Bundle
import android.view.View
import com.ixrevan.sns.internal.core.presentation.android.PermissionGroup
import com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler
import com.ixrevan.sns.internal.core.presentation.android.PermissionStateHolder
import com.ixrevan.sns.internal.core.presentation.android.RationalePermission
import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent
import com.ixrevan.sns.internal.core.presentation.common.TransparentStatusBarController

/**
 * A screen that shows the camera; with CAMERA_FULL_SCREEN on, behind the hidden system bars. It asks for
 * the camera when its view is made; giving up on the permission leaves the screen as back does.
 */
abstract class BaseCameraFragment : CameraPermissionHost() {
    internal val statusBarController = TransparentStatusBarController(this)

    /** Kept by the screen, so the request outlives the view. */
    private val permissionState = PermissionStateHolder()

    @Suppress("DEPRECATION")
    internal val permissionRequestHandler = PermissionRequestHandler(this, setOf(CAMERA), { permissionState }, object : CameraCancelAction {
        override fun invoke() = requireActivity().onBackPressed()
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionRequestHandler.requestPermissions()
    }

    companion object {
        val CAMERA = RationalePermission("camera", Manifest.permission.CAMERA, PermissionGroup.CAMERA, "sns_alert_lackOfCameraPermissions")
    }
}

/** A part of a camera screen. */
internal abstract class CameraScreenComponent(fragment: BaseCameraFragment, parent: ScreenComponent?) : ScreenComponent(fragment, parent)

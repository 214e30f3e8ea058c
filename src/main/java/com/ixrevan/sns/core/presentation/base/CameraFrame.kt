package com.ixrevan.sns.core.presentation.base

import androidx.camera.core.ImageProxy

/** A camera frame a screen's analyser hands from its thread to the main thread. */
class CameraFrame(@JvmField val image: ImageProxy)

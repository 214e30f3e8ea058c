package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.presentation.camera.BaseCameraFragment

/** A screen that takes images of documents, from the camera or from the gallery. */
abstract class BaseDocumentFragment : BaseCameraFragment()

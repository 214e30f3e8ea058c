package com.ixrevan.sns.internal.features.presentation.prooface

import com.ixrevan.sns.internal.core.presentation.camera.Exposure

/** The camera is open and reports its exposure compensation: the one set and its range. */
class CameraExposureState(val exposure: Exposure)

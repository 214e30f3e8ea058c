package com.ixrevan.sns.internal.features.presentation.camera.video

/** A value the video camera screen computes when its task is called. */
class VideoCameraSupplier(private val supply: () -> Any?) {
    companion object {
        @JvmStatic
        fun get(task: VideoCameraSupplier): Any? = task.supply()
    }
}

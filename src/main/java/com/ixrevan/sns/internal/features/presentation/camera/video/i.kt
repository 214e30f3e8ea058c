package com.ixrevan.sns.internal.features.presentation.camera.video

/** A value the video camera screen computes when its task is called. */
class i(private val supply: () -> Any?) {
    companion object {
        @JvmStatic
        fun a(task: i): Any? = task.supply()
    }
}

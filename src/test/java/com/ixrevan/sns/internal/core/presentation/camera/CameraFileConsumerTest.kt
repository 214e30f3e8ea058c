package com.ixrevan.sns.internal.core.presentation.camera

import androidx.camera.video.VideoRecordEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.io.File

/** A recording's end reaches the session with the file it was written to, or with why it failed. */
class CameraFileConsumerTest {
    @Test
    fun aFinalizedRecordingEndsWithItsFileOrItsFailure() {
        val results = mutableListOf<CameraResult>()
        val file = File("capture.mp4")
        val consumer = CameraFileConsumer(file, CameraSession { results += it })
        val failure = IllegalStateException("no space")

        consumer.accept(VideoRecordEvent.Finalize(null))
        consumer.accept(VideoRecordEvent.Finalize(failure))

        assertEquals(2, results.size)
        assertSame(file, (results[0] as CameraCaptureResult).file)
        assertSame(failure, (results[1] as CameraErrorResult).error)
    }
}

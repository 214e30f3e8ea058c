/*
 * Registers a fake AVC encoder with Robolectric's codec shadows and runs the recorder's parts
 * against it. These are capability lookup, a MediaEncoder whose input buffers are filled and
 * submitted, the muxer factory that writes to a file output, the timebase converter, audio
 * settings equality and the input buffer provider. Each test that needs a codec calls
 * deviceEncoder first. The encoder gets Guava's direct executor, which runs each task on the
 * calling thread, so its results can be checked on the next line. The shadow codec copies input to
 * output, so the bytes and timestamp submitted are the ones read back.
 */
package unnamed

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import androidx.camera.core.impl.Timebase
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.internal.compat.quirk.CameraUseInconsistentTimebaseQuirk
import com.google.common.util.concurrent.MoreExecutors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File

/** The video recorder's pieces, from the device's encoder list to a file written by the muxer. */
@RunWith(RobolectricTestRunner::class)
class VideoRecordingTest {
    /**
     * A fresh temporary folder for each test, removed after it.
     */
    @get:Rule val folder = TemporaryFolder()

    private fun deviceEncoder() {
        // The registered format sets the capability limits checked later: 1920 wide and 1080 high
        // at most.
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)
        val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(format).setIsEncoder(true).setColorFormats(intArrayOf(0x7F000789)).build()
        // The codec info goes into the shadow codec list, so a capability lookup by MIME type can
        // find it.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(caps).build()
        )
        // The "encoder" hands each input on as its output, byte for byte.
        ShadowMediaCodec.addEncoder(
            MediaFormat.MIMETYPE_VIDEO_AVC,
            ShadowMediaCodec.CodecConfig(64, 64) { input, output -> output.put(input) },
        )
    }

    /** The next encoded buffer, past the codec's format-change notices. */
    private fun MediaCodec.nextOutput(info: MediaCodec.BufferInfo): Int {
        // dequeueOutputBuffer may return negative status codes before a real buffer, so it is
        // polled up to five times with no wait, and the test fails if no buffer index appears.
        repeat(5) { dequeueOutputBuffer(info, 0).let { if (it >= 0) return it } }
        throw AssertionError("no output")
    }

    /**
     * The codec it creates is the one registered by deviceEncoder, so callers run that first.
     */
    private fun encoder() = MediaEncoder(
        MoreExecutors.directExecutor(),
        VideoEncoderConfig(MediaFormat.MIMETYPE_VIDEO_AVC, Timebase.UPTIME, 1280, 720, 4_000_000, 30),
    )

    @Test
    fun recordsEncodedFramesIntoTheFileTheRecorderIsTold() {
        deviceEncoder()
        val capabilities = AndroidVideoCapabilities.FACTORY.find(MediaFormat.MIMETYPE_VIDEO_AVC)
        assertEquals(1920, capabilities.supportedWidths.upper)
        assertEquals(1080, capabilities.supportedHeights.upper)
        // 4096 by 4096 is beyond the registered limits.
        assertFalse(capabilities.isSizeSupported(4096, 4096))

        val encoder = encoder()
        val input = encoder.acquireInputBuffer().get()
        // flip sets the limit to 4 and the position to 0, so exactly these four bytes are
        // submitted. The timestamp set next, 33000 microseconds, is read back from the output
        // below.
        input.byteBuffer.put(byteArrayOf(1, 2, 3, 4)).flip()
        (input as CodecInputBuffer).presentationTimeUs = 33_000
        // The first submit succeeds, and the termination future is already done because the direct
        // executor ran the work inline.
        assertTrue(input.submit())
        assertTrue(input.terminationFuture.isDone)

        val info = MediaCodec.BufferInfo()
        val index = encoder.codec.nextOutput(info)
        // Four bytes out matches the four bytes in, since the shadow codec copies input to output.
        assertEquals(4, info.size)
        assertEquals(33_000L, info.presentationTimeUs)

        val file = File(folder.root, "movies/clip.mp4")
        val recorder = VideoRecorder()
        val muxer = RecorderMuxerFactory(FileRecordingOutput(FileOutputOptions(file)))
            .createMuxer(MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, RecorderHolder(recorder))
        // The holder's recorder holds the file's URI as soon as the muxer is created, before any
        // sample is written.
        assertEquals(Uri.fromFile(file), recorder.outputUri)
        val track = muxer.addTrack(encoder.codec.outputFormat)
        muxer.start()
        muxer.writeSampleData(track, encoder.codec.getOutputBuffer(index)!!, info)
        encoder.codec.releaseOutputBuffer(index, false)
        // The muxer is stopped before it is released, which is the order MediaMuxer requires to
        // finish the file.
        muxer.stop()
        muxer.release()
        assertTrue(file.length() > 0)

        // The end of the stream: an empty input buffer flagged so, as the encoder's stop sends it.
        Futures.addCallback(encoder.acquireInputBuffer(), EndOfStreamCallback(encoder), encoder.encoderExecutor)
        // The callback registered above runs on the encoder's executor once a buffer is acquired,
        // and the output it causes is read here.
        encoder.codec.nextOutput(info)
        // Only the end-of-stream bit is compared, so any other flags on the buffer do not matter.
        assertEquals(MediaCodec.BUFFER_FLAG_END_OF_STREAM, info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM)
    }

    @Test
    fun anInputBufferIsSubmittedOrCancelledOnlyOnce() {
        deviceEncoder()
        val input = encoder().acquireInputBuffer().get()
        // The first cancel succeeds, and afterwards both submit and a second cancel return false
        // because the buffer is already terminated.
        assertTrue(input.cancel())
        assertFalse(input.submit())
        assertFalse(input.cancel())
        // A terminated buffer refuses both its byte buffer and end-of-stream marking with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { input.byteBuffer }
        assertThrows(IllegalStateException::class.java) { input.markEndOfStream() }
        assertTrue(input.terminationFuture.isDone)
        // Cancelling the view handed out leaves the buffer's own termination alone.
        val other = encoder().acquireInputBuffer().get()
        // Cancelling the future handed out succeeds, yet submit still works, so that future is
        // separate from the buffer's own termination.
        assertTrue(other.terminationFuture.cancel(true))
        assertTrue(other.submit())
    }

    @Test
    fun framesOfACameraOnAnotherClockAreMovedToUptime() {
        // The two clocks differ by 4000000 microseconds, which is the offset the converter is
        // expected to remove.
        val clocks = object : TimeSource {
            override fun uptimeUs() = 1_000_000L
            override fun realtimeUs() = 5_000_000L
        }
        // Trace: 5000100 is near the realtime clock, so the converter subtracts the offset to give
        // 1000100 and switches to REALTIME. Later values then lose the same offset. Without the
        // quirk, the next assertion shows the timestamp kept as given.
        val quirky = TimebaseConverter(TimebaseState(clocks, Timebase.UPTIME, CameraUseInconsistentTimebaseQuirk()))
        assertEquals(1_000_100L, quirky.convertToUptimeUs(5_000_100L))
        assertEquals(Timebase.REALTIME, quirky.state.currentTimebase)
        assertEquals(1_000_200L, quirky.convertToUptimeUs(1_000_200L + 4_000_000L))
        // Without the quirk the camera's stated clock is taken as it is.
        assertEquals(5_000_100L, TimebaseConverter(TimebaseState(clocks, Timebase.UPTIME, null)).convertToUptimeUs(5_000_100L))
    }

    @Test
    fun outputsOtherThanFilesGetNoMuxer() {
        val holder = RecorderHolder(VideoRecorder())
        assertThrows(AssertionError::class.java) {
            // A plain RecordingOutput is expected to fail with AssertionError.
            RecorderMuxerFactory(object : RecordingOutput() {}).createMuxer(0, holder)
        }
        // A DescriptorRecordingOutput built with no arguments fails with NullPointerException.
        assertThrows(NullPointerException::class.java) { RecorderMuxerFactory(DescriptorRecordingOutput()).createMuxer(0, holder) }
        // Neither failed call set an output URI, so it stays Uri.EMPTY.
        assertEquals(Uri.EMPTY, (holder.recorder as VideoRecorder).outputUri)
    }

    @Test
    fun audioSettingsAreEqualByTheirValues() {
        val settings = AudioSettingsImpl(1, 48_000, 44_100, 2, 2)
        // A separate subclass returning the same getter values is equal, so equality depends on
        // the values, not the concrete class.
        val same = object : AudioSettingsBase() {
            override fun getAudioSource() = 1
            override fun getCaptureSampleRate() = 48_000
            override fun getEncodeSampleRate() = 44_100
            override fun getChannelCount() = 2
            override fun getAudioFormat() = 2
        }
        assertEquals(settings, same)
        assertEquals(settings.hashCode(), AudioSettingsImpl(1, 48_000, 44_100, 2, 2).hashCode())
        // The same two rates in swapped fields are neither equal nor hashed the same.
        assertNotEquals(settings, AudioSettingsImpl(1, 44_100, 48_000, 2, 2))
        assertNotEquals(settings.hashCode(), AudioSettingsImpl(1, 44_100, 48_000, 2, 2).hashCode())
    }

    /** An active input-buffer provider hands a request the codec's free buffer and tracks it until done; an inactive one refuses. */
    @Test
    fun inputBufferProviderServesOnlyWhileActive() {
        deviceEncoder()
        val provider = MediaEncoder.InputBufferProvider(encoder())
        // Each request is a Completion whose future is attached right after construction, because
        // the AdapterFuture takes the completion itself.
        fun request() = FutureAdapter.Completion<CodecInput>().apply { future = FutureAdapter.AdapterFuture(this) }
        val refused = request()
        // The provider is still inactive, so running the dispatch fails the request's future.
        MoreExecutors.directExecutor().execute(DispatchRunnable4(provider, refused, 3))
        // get wraps the failure in ExecutionException, and the provider's message is on its cause.
        assertEquals("BufferProvider is not active.", assertThrows(java.util.concurrent.ExecutionException::class.java) { refused.future.get() }.cause!!.message)

        // After activation the same kind of request gets the codec's free buffer, and the
        // provider's pending-request list is empty once the request is served.
        provider.state = StateSource.State.ACTIVE
        val served = request()
        MoreExecutors.directExecutor().execute(DispatchRunnable4(provider, served, 3))
        assertTrue(served.future.get() is CodecInputBuffer)
        assertEquals(emptyList<Any>(), provider.pendingRequests)
    }
}

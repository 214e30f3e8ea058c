// Stand-in for CameraX's ImageProxy (the camera library is not served here): one frame of the camera, in
// YUV_420_888, made by the camera stand-in (ProcessCameraProvider) from what its sensor sees.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.Image
import java.nio.ByteBuffer

interface ImageProxy : AutoCloseable {
    val width: Int
    val height: Int
    val format: Int
    val planes: Array<PlaneProxy>
    val imageInfo: ImageInfo

    fun toBitmap(): Bitmap

    /** The platform image behind the frame; frames made from a bitmap have none. */
    val image: Image? get() = null

    override fun close()

    interface PlaneProxy {
        val buffer: ByteBuffer
        val rowStride: Int
        val pixelStride: Int
    }
}

/** What the camera tells of a frame. */
class ImageInfo(val timestamp: Long, val rotationDegrees: Int)

/** A frame made from [bitmap]: its luma plane holds each pixel's Y, both chroma planes a flat 128. */
internal class SensorImage(private val bitmap: Bitmap, override val imageInfo: ImageInfo, private val onClose: () -> Unit) : ImageProxy {
    override val width get() = bitmap.width
    override val height get() = bitmap.height
    override val format get() = ImageFormat.YUV_420_888
    override val planes: Array<ImageProxy.PlaneProxy> by lazy {
        val pixels = IntArray(width * height).also { bitmap.getPixels(it, 0, width, 0, 0, width, height) }
        val luma = ByteArray(pixels.size) { i ->
            val c = pixels[i]
            ((299 * Color.red(c) + 587 * Color.green(c) + 114 * Color.blue(c)) / 1000).toByte()
        }
        val chroma = ByteArray(((width + 1) / 2) * ((height + 1) / 2)) { 128.toByte() }
        arrayOf(Plane(ByteBuffer.wrap(luma), width, 1), Plane(ByteBuffer.wrap(chroma), (width + 1) / 2, 1),
            Plane(ByteBuffer.wrap(chroma.copyOf()), (width + 1) / 2, 1))
    }

    override fun toBitmap(): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)

    override fun close() = onClose()

    private class Plane(override val buffer: ByteBuffer, override val rowStride: Int, override val pixelStride: Int) : ImageProxy.PlaneProxy
}

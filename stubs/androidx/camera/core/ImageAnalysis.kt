// Stand-in for CameraX's ImageAnalysis (the camera library is not served here): hands the camera's frames to an
// analyzer, one at a time: the next frame comes once the analyzer has closed the last one (keep only latest).
package androidx.camera.core

import android.util.Size
import java.util.concurrent.Executor

class ImageAnalysis private constructor() : UseCase() {
    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    @Volatile
    internal var analyzer: Pair<Executor, Analyzer>? = null

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.analyzer = executor to analyzer
    }

    fun clearAnalyzer() {
        analyzer = null
    }

    class Builder {
        fun setBackpressureStrategy(strategy: Int) = this

        fun build() = ImageAnalysis()
    }

    companion object {
        /** The library's resolution filter for an analyzer's default size: that size first, when the camera has it. */
        @JvmStatic
        fun d(analyzerResolution: Size, supportedSizes: List<Size>, rotationDegrees: Int): List<Size> =
            if (analyzerResolution in supportedSizes) listOf(analyzerResolution) + (supportedSizes - analyzerResolution) else supportedSizes

        const val STRATEGY_KEEP_ONLY_LATEST = 0

        /** Closes the analysis pipeline's readers: the camera's and, if any, the processed frames'. */
        @JvmStatic
        fun a(reader: SafeCloseImageReaderProxy, processedReader: SafeCloseImageReaderProxy?) {
            reader.safeClose()
            processedReader?.safeClose()
        }
    }
}

/** A use case bound to a camera. */
abstract class UseCase {
    @Volatile
    internal var camera: Camera? = null
}

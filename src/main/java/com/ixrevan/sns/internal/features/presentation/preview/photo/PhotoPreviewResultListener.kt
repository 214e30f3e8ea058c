package com.ixrevan.sns.internal.features.presentation.preview.photo

import android.os.Bundle

/** The photo preview's fragment-result listener: hands each result the screen gets to it. */
class PhotoPreviewResultListener(private val onResult: (requestKey: String, result: Bundle) -> Unit) {
    companion object {
        @JvmStatic
        fun onFragmentResult(listener: PhotoPreviewResultListener, requestKey: String, result: Bundle) = listener.onResult(requestKey, result)
    }
}

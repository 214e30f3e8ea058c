package com.ixrevan.sns.internal.features.presentation.status

import android.os.Bundle

/** The status screen's fragment-result listener: hands each result the screen gets to it. */
class StatusResultListener(private val onResult: (requestKey: String, result: Bundle) -> Unit) {
    companion object {
        @JvmStatic
        fun onFragmentResult(listener: StatusResultListener, requestKey: String, result: Bundle) = listener.onResult(requestKey, result)
    }
}

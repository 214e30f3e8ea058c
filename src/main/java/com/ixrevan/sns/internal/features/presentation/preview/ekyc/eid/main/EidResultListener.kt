package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main

import android.os.Bundle

/** The eID screen's fragment-result listener: hands each result the screen gets to it. */
class EidResultListener(private val onResult: (requestKey: String, result: Bundle) -> Unit) {
    companion object {
        @JvmStatic
        fun onFragmentResult(listener: EidResultListener, requestKey: String, result: Bundle) = listener.onResult(requestKey, result)
    }
}

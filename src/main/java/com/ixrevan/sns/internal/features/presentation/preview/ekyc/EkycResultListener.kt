package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import android.os.Bundle

/** The eKYC screen's fragment-result listener: hands each result the screen gets to it. */
class EkycResultListener(private val onResult: (requestKey: String, result: Bundle) -> Unit) {
    companion object {
        @JvmStatic
        fun onFragmentResult(listener: EkycResultListener, requestKey: String, result: Bundle) = listener.onResult(requestKey, result)
    }
}

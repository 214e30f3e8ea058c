package com.ixrevan.sns.internal.core.common

import android.app.Activity
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import java.util.WeakHashMap

object LottieTextLayers {
    /** One delegate a view, so each layer set keeps its text. */
    private val delegates = WeakHashMap<LottieAnimationView, TextDelegate>()

    /** Shows [text] in the animation's text layer [layer]. */
    @JvmStatic
    fun setLayerText(view: LottieAnimationView, layer: String, text: String) {
        delegates.getOrPut(view) { TextDelegate(view).also(view::setTextDelegate) }.setText(layer, text)
    }
}

/** How a screen ends: its result code and data. */
class CompletionResult(val resultCode: Int = Activity.RESULT_OK, val data: Bundle? = null)

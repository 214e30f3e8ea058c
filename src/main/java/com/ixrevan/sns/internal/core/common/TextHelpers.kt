package com.ixrevan.sns.internal.core.common

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Spanned
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate

object HtmlFormatter {
    @JvmStatic
    fun toSpanned(html: String, context: Context): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

object LottieTextLayers {
    /** Shows [text] in the animation's text layer [layer]. */
    @JvmStatic
    fun setLayerText(view: LottieAnimationView, layer: String, text: String) {
        view.setTextDelegate(TextDelegate(view).apply { setText(layer, text) })
    }
}

/** How a screen ends: its result code and data. */
class CompletionResult(val resultCode: Int = Activity.RESULT_OK, val data: Bundle? = null)

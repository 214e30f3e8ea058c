package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import java.util.regex.Pattern

/** A host activity that opens links, in the app or outside it. */
interface UrlOpener {
    fun openUrl(url: String, external: Boolean)
}

/** Text with HTML markup as styled text, its links kept. */
object HtmlFormatter {
    @JvmStatic
    fun format(text: String, @Suppress("UNUSED_PARAMETER") context: Context): Spanned =
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)

    @JvmStatic
    fun toSpanned(text: String, context: Context): Spanned = format(text, context)
}

/** Tells a whole HTML page (a doctype or an html element) from text that only carries some markup. */
object HtmlLinkDetector {
    val htmlPattern: Pattern = Pattern.compile("<(!doctype|html)[\\s>]", Pattern.CASE_INSENSITIVE)
}

object ViewUtils {
    /** Makes the links of [textView]'s text clickable; a click hands the link's address to [onClick]. */
    fun onHyperLinkClick(textView: TextView, onClick: (String) -> Unit) {
        val text = SpannableString(textView.text)
        text.getSpans(0, text.length, URLSpan::class.java).forEach { link ->
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(link.url)
            }, text.getSpanStart(link), text.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.removeSpan(link)
        }
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

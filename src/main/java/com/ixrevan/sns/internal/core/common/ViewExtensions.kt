package com.ixrevan.sns.internal.core.common

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import unnamed.KeyboardController
import kotlin.reflect.KProperty

/** Hides the soft keyboard that this view's window shows. */
fun View.hideKeyboard() = KeyboardController(this).impl.hideKeyboard()

/** Runs [action] on a click on any of [views]. */
fun bindClick(action: () -> Unit, vararg views: View) = views.forEach { view -> view.setOnClickListener { action() } }

/** Shows [text], or hides the view when there is none. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrEmpty()
}

/** The string's HTML markup as styled text. */
fun String.parsedHtml(@Suppress("UNUSED_PARAMETER") context: Context): CharSequence =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)

/** Clears a code that was typed before. */
fun SNSPinView.resetPinIfNeeded() {
    if (!text.isNullOrEmpty()) text = null
}

/** The view of [id] in the fragment's current view; null without a view or such a child. */
class NullableLazyView<T : View>(private val id: Int) {
    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T? = thisRef.view?.findViewById(id)
}

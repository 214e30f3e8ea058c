package com.ixrevan.sns.core.widget.pincode

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.ixrevan.sns.R

/** A field for a code of itemCount digits; the listener gets the code once it is complete. */
class SNSPinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {

    fun interface OnTextCompleteListener {
        /** Returns whether the code was taken. */
        fun onTextComplete(text: String): Boolean
    }

    private var itemCount = 6
    private var listener: OnTextCompleteListener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        setItemCount(itemCount)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length == itemCount) listener?.onTextComplete(s.toString())
            }
        })
    }

    fun setItemCount(count: Int) {
        itemCount = count
        filters = arrayOf(InputFilter.LengthFilter(count))
    }

    fun setOnTextCompleteListener(listener: OnTextCompleteListener?) {
        this.listener = listener
    }

    /** Shows the code in the error colour while [error] holds. */
    fun setError(error: Boolean) {
        setTextColor(context.getColor(if (error) R.color.sns_rejected else R.color.sns_contentStrong))
    }
}

package com.ixrevan.sns.core.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixrevan.sns.R

/** A screen's root, on the SDK's background colour. */
class SNSBackgroundConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    init {
        setBackgroundColor(context.getColor(R.color.sns_background))
    }
}

/** A bottom sheet's root, on the SDK's background colour. */
class SNSBottomSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    init {
        setBackgroundColor(context.getColor(R.color.sns_background))
    }
}

/** A screen's top bar with a close button. */
class SNSToolbarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val closeButton = ImageButton(context).apply {
        contentDescription = "Close"
        setBackgroundColor(0)
    }

    init {
        addView(closeButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCloseButtonDrawable(drawable: Drawable?) {
        closeButton.setImageDrawable(drawable)
    }

    fun setOnCloseButtonClickListener(listener: OnClickListener?) {
        closeButton.setOnClickListener(listener)
    }
}

/** The screen's main action, in the SDK's primary colour. */
class SNSPrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonStyle,
) : MaterialButton(context, attrs, defStyleAttr) {
    init {
        backgroundTintList = context.getColorStateList(R.color.sns_primary)
    }
}

/** A secondary action, outlined in the SDK's primary colour. */
class SNSSecondaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialButtonOutlinedStyle,
) : MaterialButton(context, attrs, defStyleAttr) {
    init {
        setTextColor(context.getColor(R.color.sns_primary))
    }
}

/** Body text in the SDK's strong content colour. */
open class SNSTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        setTextColor(context.getColor(R.color.sns_contentStrong))
    }
}

/** A screen's title. */
class SNSH1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        textSize = 24f
    }
}

/** A first-level subtitle. */
class SNSSubtitle1TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        textSize = 16f
    }
}

/** A second-level subtitle, in the weak content colour. */
class SNSSubtitle2TextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SNSTextView(context, attrs) {
    init {
        textSize = 14f
        setTextColor(context.getColor(R.color.sns_contentWeak))
    }
}

/** A text input field. */
class SNSTextInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs)

/** An input layout that shows a country flag before its field. */
class SNSFlaggedInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputLayout(context, attrs)

/** A two-way toggle; its gestures come through a GestureDetector. */
class SNSSegmentedToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), GestureDetector.OnGestureListener {
    override fun onDown(e: MotionEvent) = true
    override fun onShowPress(e: MotionEvent) {}
    override fun onSingleTapUp(e: MotionEvent) = performClick()
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) = false
    override fun onLongPress(e: MotionEvent) {}
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float) = false
}

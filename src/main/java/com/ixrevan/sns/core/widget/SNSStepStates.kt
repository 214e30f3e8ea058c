package com.ixrevan.sns.core.widget

import android.content.res.ColorStateList
import android.widget.ImageView
import com.ixrevan.sns.R
import com.ixrevan.sns.internal.core.presentation.widget.SNSStepState

/** Tints the image in the colour of [state] and remembers the state in the view's tag. */
fun ImageView.setSnsStepState(state: SNSStepState) {
    setTag(R.id.sns_step_state, state)
    imageTintList = ColorStateList.valueOf(context.getColor(state.color))
}

package com.ixrevan.sns.internal.core.presentation.widget

import androidx.annotation.ColorRes
import com.ixrevan.sns.R

/** How far a verification step has come, with the colour that shows it. */
enum class SNSStepState(@ColorRes val color: Int) {
    INIT(R.color.sns_contentWeak),
    PENDING(R.color.sns_primary),
    APPROVED(R.color.sns_approved),
    REJECTED(R.color.sns_rejected),
}

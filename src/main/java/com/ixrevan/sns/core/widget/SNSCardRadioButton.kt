package com.ixrevan.sns.core.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatRadioButton
import com.ixrevan.sns.R
import com.ixrevan.sns.core.theme.SNSMetricElement

/** A choice drawn as a card, styled by the theme's [metricElement]. */
class SNSCardRadioButton(context: Context, val metricElement: SNSMetricElement) : AppCompatRadioButton(context) {
    init {
        setBackgroundResource(R.drawable.sns_card_background)
        setTextColor(context.getColor(R.color.sns_primary))
    }
}

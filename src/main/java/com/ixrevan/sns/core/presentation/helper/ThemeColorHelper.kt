package com.ixrevan.sns.core.presentation.helper

import android.view.View
import com.ixrevan.sns.core.theme.SNSColorElement
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.presentation.theme.ThemeCustomization

/** The colours of the host's theme. */
object ThemeColorHelper {

    /** The colour the theme sets for [element], as an ARGB int; null when it sets none. */
    @JvmStatic
    fun getColor(view: View, element: SNSColorElement): Int? =
        ((FormJsonConfig.customization?.theme as? ThemeCustomization)?.colors?.get(element.value) as? Number)?.toInt()
}

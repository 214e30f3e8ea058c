package com.ixrevan.sns.core.presentation.base

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/** What a screen has loaded: its strings, null until they are there. */
data class ScreenData(val strings: DynamicStrings?)

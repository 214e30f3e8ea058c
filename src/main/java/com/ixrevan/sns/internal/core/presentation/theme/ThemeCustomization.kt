package com.ixrevan.sns.internal.core.presentation.theme

/** A host's theme for the SDK: its [metrics] by SNSMetricElement key, its [colors] (ARGB ints) by SNSColorElement key. */
class ThemeCustomization(val metrics: Map<String, Any?>?, val colors: Map<String, Any?>? = null)

/** A number a theme sets, such as a margin in pixels. */
class ThemeNumberValue(val value: Number)

/** A text alignment a theme sets: a View.TEXT_ALIGNMENT_* value. */
class AlignmentThemeValue(val alignment: Int)

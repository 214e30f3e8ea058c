package com.ixrevan.sns.internal.core.presentation.intro

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

object FormattedStrings {
    /** The string under [keyPattern] with the first [count] of [args] filled in, e.g. "body::%s" and PASSPORT. */
    @JvmStatic
    fun getFormatted(args: Array<Any?>, count: Int, keyPattern: String, strings: DynamicStrings): String? =
        strings.get(keyPattern.format(*args.copyOf(count)))
}

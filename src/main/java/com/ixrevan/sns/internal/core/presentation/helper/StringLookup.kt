package com.ixrevan.sns.internal.core.presentation.helper

import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings

/** Looks a text up by key among the SDK's strings. */
object StringLookup {
    @JvmStatic
    fun getString(strings: DynamicStrings, key: String): Any? = strings.getString(key)
}

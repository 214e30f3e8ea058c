package com.ixrevan.sns.internal.features.presentation.country

/** A country a picker offers: its [code] and [name]. */
class CountryItem(@JvmField val code: String, val name: String) {
    override fun toString() = name
}

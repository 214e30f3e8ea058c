package com.ixrevan.sns.internal.core.domain

import unnamed.DomainValue

/** A domain value transformation, as a hook applies it. */
class h(private val transform: (DomainValue) -> DomainValue) {
    companion object {
        @JvmStatic
        fun a(hook: h, value: DomainValue): DomainValue = hook.transform(value)
    }
}

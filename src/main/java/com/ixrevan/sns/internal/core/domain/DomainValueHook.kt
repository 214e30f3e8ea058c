package com.ixrevan.sns.internal.core.domain

import unnamed.DomainValue

/** A domain value transformation, as a hook applies it. */
class DomainValueHook(private val transform: (DomainValue) -> DomainValue) {
    companion object {
        @JvmStatic
        fun apply(hook: DomainValueHook, value: DomainValue): DomainValue = hook.transform(value)
    }
}

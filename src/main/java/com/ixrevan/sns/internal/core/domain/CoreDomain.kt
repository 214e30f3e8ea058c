package com.ixrevan.sns.internal.core.domain

import java.util.Locale

/** The session the host started: whose data the SDK works on, and in which language. */
interface CoreDomain {
    val accessToken: String
    val locale: Locale
}

class CoreDomainImpl(override val accessToken: String, override val locale: Locale) : CoreDomain

package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.internal.core.domain.ServiceLocator

/** The chip reads of the session's documents. */
class MrtdInteractor(val serviceLocator: ServiceLocator)

package com.ixrevan.sns.internal.features.presentation.verification2.email

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider

/** Entering the e-mail address to verify. */
internal class EmailFragment : IdDocSetTypeProvider()

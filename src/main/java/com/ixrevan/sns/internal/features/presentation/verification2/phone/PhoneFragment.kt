package com.ixrevan.sns.internal.features.presentation.verification2.phone

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider

/** Entering the phone number to verify. */
internal class PhoneFragment : IdDocSetTypeProvider()

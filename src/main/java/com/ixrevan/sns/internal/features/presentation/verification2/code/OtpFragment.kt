package com.ixrevan.sns.internal.features.presentation.verification2.code

import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider

/** Entering the code sent for the CodeInput screen in its "otp_screen" argument. */
internal class OtpFragment : IdDocSetTypeProvider()

package com.ixrevan.sns.internal.core.common

/** Why a screen is asked to finish. */
interface FinishReason

/** A finish passed on from a host screen to the screen it shows. */
object DelegatedFinish : FinishReason

/** The screen finishes with [resultCode]. */
data class ResultFinish(val resultCode: Int) : FinishReason

package com.ixrevan.sns.internal.features.presentation.main.instructions

import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.presentation.main.Instructions

/** What InstructionsResolver decides for a step. */
sealed interface InstructionsResult

/** Show [instructions] first. */
data class Required(val instructions: Instructions) : InstructionsResult

/** Go on to the step. */
object NotRequired : InstructionsResult

/** The decision failed for the document [type]. */
data class Failed(val error: ErrorInfo, val type: String) : InstructionsResult

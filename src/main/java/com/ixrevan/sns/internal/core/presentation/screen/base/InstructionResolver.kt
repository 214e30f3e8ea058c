package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.core.presentation.base.ScreenData
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.features.data.model.common.DomainError
import com.ixrevan.sns.internal.features.data.model.common.InstructionsRequest
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsAbsent
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsError
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsFound
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver

/**
 * Resolves the instructions for [state] and maps the outcome to the screen result.
 * Fails right away when [holder] has no strings loaded.
 */
internal suspend fun resolveInstructions(
    resolver: InstructionsResolver,
    holder: ScreenData,
    state: InstructionsRequest,
): Any {
    // With no strings the resolver is not called. The failure reports documentType, or
    // "TYPE_UNKNOWN" when it is null.
    val strings = holder.strings
        ?: return InstructionsFailure(
            DomainError(SNSGeneralException("Strings unavailable for instructions: $state")),
            state.documentType ?: "TYPE_UNKNOWN",
        )

    // The three resolver results map one to one. On InstructionsFound only the request's step,
    // scene, document type and country code are passed on.
    return when (val instructions = resolver.resolveInstructions(strings, state, null, null)) {
        InstructionsAbsent -> InstructionsNotRequired
        is InstructionsError -> InstructionsFailure(instructions.error, instructions.type)
        is InstructionsFound -> InstructionsRequired(
            Instructions(
                state.step,
                state.scene,
                state.documentType,
                state.countryCode,
            )
        )
    }
}

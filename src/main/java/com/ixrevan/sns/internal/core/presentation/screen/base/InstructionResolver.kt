@file:JvmName("InstructionResolver")

package com.ixrevan.sns.internal.core.presentation.screen.base

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.core.presentation.base.ScreenData
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.data.model.common.IntroParams
import com.ixrevan.sns.internal.features.presentation.main.instructions.Failed
import com.ixrevan.sns.internal.features.presentation.main.instructions.InstructionsResolver
import com.ixrevan.sns.internal.features.presentation.main.instructions.NotRequired
import com.ixrevan.sns.internal.features.presentation.main.instructions.Required

/**
 * Resolves the instructions for [state] and maps the outcome to the screen result.
 * Fails right away when [holder] has no strings loaded.
 */
internal suspend fun resolveInstructions(
    resolver: InstructionsResolver,
    holder: ScreenData,
    state: IntroParams,
): ScreenAction {
    // With no strings the resolver is not called. The failure reports type, or
    // "TYPE_UNKNOWN" when it is null.
    val strings = holder.strings
        ?: return Failure(
            ErrorInfo(SNSGeneralException("Strings unavailable for instructions: $state")),
            state.type ?: "TYPE_UNKNOWN",
        )

    // The three resolver results map one to one. On InstructionsFound only the request's step,
    // scene, document type and country code are passed on.
    return when (val instructions = resolver.resolveInstructions(strings, state, null, null)) {
        NotRequired -> InstructionsNotRequired
        is Failed -> Failure(instructions.error, instructions.type)
        is Required -> Show(
            Instructions(
                state.step,
                state.scene,
                state.type,
                state.countryCode,
            )
        )
    }
}

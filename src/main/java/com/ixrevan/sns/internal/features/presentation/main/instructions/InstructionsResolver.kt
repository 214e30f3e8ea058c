/*
 * Decides whether an instructions (intro) screen must be shown before a step, and keeps track of
 * what to do after it closes. resolveInstructions loads the applicant and config from the
 * repository and saves the caller's payload and step in the saved state handle. It then returns
 * Required, NotRequired or Failed. When the screen finishes, consumeAfterInstructionsAction takes
 * and clears the saved data and turns it into a follow-up action. Keys found in shownInstructions
 * are never shown again.
 */
package com.ixrevan.sns.internal.features.presentation.main.instructions

import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.common.FormValueUtils
import com.ixrevan.sns.internal.core.presentation.intro.IntroResources
import com.ixrevan.sns.internal.core.presentation.intro.IntroScene
import com.ixrevan.sns.internal.core.presentation.intro.LayoutParams
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty
import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.data.model.common.IntroConfigUtils
import com.ixrevan.sns.internal.features.data.model.common.IntroParams
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicResources
import com.ixrevan.sns.internal.features.presentation.main.AfterInstructionsAction
import com.ixrevan.sns.internal.features.presentation.main.Instructions
import com.ixrevan.sns.internal.features.presentation.main.InstructionsCompletedAction
import com.ixrevan.sns.internal.features.presentation.main.PayloadWithInstructions
import com.ixrevan.sns.internal.ff.FeatureFlags
import com.ixrevan.sns.internal.log.LoggerRegistry

internal class InstructionsResolver(
    savedStateHandle: SavedStateHandle,
    private val repository: DataRepository,
    private val shownInstructions: Set<String>,
) {

    private companion object {
        /**
         * For steps starting with these prefixes, the config-driven intro is ignored. VIDEO_IDENT
         * can still be required through the applicant, and PROOF_OF_RESIDENCE can be required when
         * the oldPoa flag lets the config decide.
         */
        private val hardcodedSteps = arrayOf("VIDEO_IDENT", "PROOF_OF_RESIDENCE")
    }

    data class PendingInstructionsData(
        val introParams: IntroParams,
        val payload: Parcelable,
        val step: String?
    ) : Parcelable {
        override fun describeContents() = 0
        /**
         * The write order must match the read order in createFromParcel: intro params, then the
         * payload, then the nullable step.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            introParams.writeToParcel(dest, flags)
            dest.writeParcelable(payload, flags)
            dest.writeString(step)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PendingInstructionsData> {
                override fun createFromParcel(source: android.os.Parcel) = PendingInstructionsData(
                    IntroParams.CREATOR.createFromParcel(source),
                    source.readParcelable(PendingInstructionsData::class.java.classLoader)!!,
                    source.readString(),
                )
                override fun newArray(size: Int) = arrayOfNulls<PendingInstructionsData>(size)
            }
        }
    }

    /**
     * Backed by SavedStateProperty under KEY_AFTER_INSTRUCTIONS_DATA with a null default. It is
     * set by resolveInstructions and cleared by consumeAfterInstructionsAction.
     */
    private var pendingInstructionsData: PendingInstructionsData? by SavedStateProperty<PendingInstructionsData?>(savedStateHandle, "KEY_AFTER_INSTRUCTIONS_DATA", null, false)

    suspend fun resolveInstructions(resources: DynamicResources, introParams: IntroParams, payload: Parcelable?, step: String?): InstructionsResult {
        LoggerRegistry.d("InstructionsResolver", "resolveInstructions, introParams=$introParams, payload=$payload", null)

        // Both lookups pass false and use only .data. If either value is null the result is Failed
        // and no pending data is saved.
        val applicant = repository.getApplicant(false).data
        val config = repository.getConfig(false).data
        if (config != null && applicant != null) {
            // A null payload leaves any earlier pending data in place instead of clearing it.
            if (payload != null) {
                pendingInstructionsData = PendingInstructionsData(introParams, payload, step)
            }

            val isInstructionsRequired = isInstructionsRequired(introParams, config, applicant)
            val alreadyShown = shownInstructions.contains(instructionsKey(introParams))

            // Lazy keeps this to one IntroResources per call, because both the condition and the
            // else-branch log read it.
            val introScene = lazy { createIntroScene(resources, config, introParams) }
            return if (isInstructionsRequired && !alreadyShown && introScene.value.isAvailable()) {
                LoggerRegistry.d("InstructionsResolver", "resolveInstructions: instructions required", null)
                // A logo URL given in the params takes priority over the applicant's default logo.
                val introScreenImages = introParams.logoUrl ?: applicant.defaultLogoUrl()
                val layoutParams = LayoutParams(introParams.step, introParams.scene, introParams.type, introScreenImages)
                Required(Instructions(layoutParams, introParams.showDarkScreen, introParams.docs))
            } else {
                // Collects one reason for each check that failed, so several reasons can appear
                // together in the log.
                val notRequired = if (!isInstructionsRequired) "not required  " else ""
                val shown = if (alreadyShown) "already shown  " else ""
                val noResources = if (!introScene.value.isAvailable()) "no resources  " else ""
                LoggerRegistry.d("InstructionsResolver", "resolveInstructions: no instructions expected: $notRequired$shown$noResources", null)
                NotRequired
            }
        } else {
            LoggerRegistry.e(
                "InstructionsResolver",
                "resolveInstructions: config or applicant is null. c=${config?.let(FormValueUtils::toLogString)}, a=${applicant?.let(FormValueUtils::toLogString)}",
                null
            )
            // The failure carries the intro type, or TYPE_UNKNOWN when the type is null.
            return Failed(
                ErrorInfo(SNSGeneralException("Resolve instructions error. Params - $introParams")),
                introParams.type ?: "TYPE_UNKNOWN"
            )
        }
    }

    /**
     * Example: step IDENTITY, scene null and type PASSPORT give "IDENTITY|null|PASSPORT".
     */
    private fun instructionsKey(params: IntroParams) = "${params.step}|${params.scene}|${params.type}"

    /**
     * The result is true if any one of three rules holds: the config-driven intro, a VIDEO_IDENT
     * step that the applicant requires, or any PAYMENT_METHODS step. Example: for
     * PROOF_OF_RESIDENCE with oldPoa off, matchesHardcoded is true and isOldPoa is false, so
     * required is false whatever the config says. With oldPoa on, the config decides.
     */
    private fun isInstructionsRequired(params: IntroParams, config: AppConfig, applicant: Applicant): Boolean {
        val isVideoIdent = params.step == "VIDEO_IDENT"
        val orVideoIdent = isVideoIdent && applicant.requiresVideoIdent()

        val isPaymentMethodsType = params.step.startsWith("PAYMENT_METHODS")

        val isOldPoa = params.step.startsWith("PROOF_OF_RESIDENCE") && FeatureFlags.oldPoa.isEnabled()

        val matchesHardcoded = hardcodedSteps.any { params.step.startsWith(it) }
        // The boolean tells the config lookup whether this is the backside scan scene.
        val configShowsIntro = IntroConfigUtils.showIntroScreen(config, params.step, params.scene == IntroScene.SCAN_BACKSIDE.sceneName)
        val required = !(matchesHardcoded && !isOldPoa) && configShowsIntro
        val result = required || orVideoIdent || isPaymentMethodsType

        LoggerRegistry.d(
            "InstructionsResolver",
            "instructionsRequired: step=${params.step}, scene=${params.scene}, " +
                    "matchesHardcoded=$matchesHardcoded, isOldPoa=$isOldPoa, " +
                    "config.showIntroScreen=$configShowsIntro \u2192 required=$required " +
                    "(orVideoIdent=$orVideoIdent, orPaymentMethods=$isPaymentMethodsType) result=$result",
            null
        )
        return result
    }

    private fun createIntroScene(resources: DynamicResources, config: AppConfig, params: IntroParams) = IntroResources(
        resources,
        config.flowName,
        params.step,
        params.type,
        params.scene,
        false
    )

    /**
     * The pending data is cleared before the action is built, so a second call returns null. The
     * method also returns null when nothing was pending.
     */
    fun consumeAfterInstructionsAction(success: Boolean): AfterInstructionsAction? {
        LoggerRegistry.d("InstructionsResolver", "executeAfterInstructionsAction, success=$success", null)
        return pendingInstructionsData?.also {
            pendingInstructionsData = null
        }?.run {
            if (success) {
                createSuccessPayload()
            } else {
                createFailurePayload()
            }
        }
    }

    /**
     * Clears instructionsParams on a PayloadWithInstructions. It returns the payload itself if it
     * is already an AfterInstructionsAction. Otherwise it wraps the payload in a successful
     * InstructionsCompletedAction when a step is known, and returns null when there is none.
     */
    private fun PendingInstructionsData.createSuccessPayload(): AfterInstructionsAction? {
        return payload.also {
            if (it is PayloadWithInstructions) {
                it.instructionsParams = null
            }
        }.let {
            if (it is AfterInstructionsAction) it
            else if (step != null) InstructionsCompletedAction(true, it, step)
            else null
        }
    }

    /**
     * On failure, the payload is wrapped in an unsuccessful InstructionsCompletedAction only when
     * a step was saved. Without a step the method returns null.
     */
    private fun PendingInstructionsData.createFailurePayload(): AfterInstructionsAction? {
        return step?.let {
            InstructionsCompletedAction(false, payload, it)
        }
    }
}

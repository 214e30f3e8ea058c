/*
 * Tests InstructionsResolver, which decides whether an instructions screen comes before a step and
 * keeps the action to run after it in a SavedStateHandle. repository builds a DataRepository for a
 * new applicant, and its introSteps say which steps have instructions configured.
 * ScreenPresenter.resume runs a presenter with the given strings and IntroParams and returns its
 * outcome: Show, InstructionsNotRequired or Failure. The set passed third to the resolver records
 * instructions already shown.
 */
package com.ixrevan.sns.internal.features.presentation.main.instructions

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.presentation.base.ScreenData
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.core.presentation.screen.base.Failure
import com.ixrevan.sns.internal.core.presentation.screen.base.InstructionsNotRequired
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenPresenter
import com.ixrevan.sns.internal.core.presentation.screen.base.Show
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.features.data.model.common.IntroParams
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.main.InstructionsCompletedAction
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstructionsResolverTest {

    /**
     * Only the first three values, joined with "|", form the shown-set key used below.
     */
    private val identity = IntroParams("IDENTITY", "front", "PASSPORT", "DE", null, false, null)
    /**
     * Only the front scene of IDENTITY has a title text.
     */
    private val strings = ScreenData(DynamicStrings(mapOf("sns_instructions_IDENTITY_front_title" to "Get your passport ready")))

    private fun repository(introSteps: Set<String>) =
        DataRepository(CoreDomainImpl(BackendServer.createApplicant(steps = listOf("IDENTITY"), introSteps = introSteps), Locale.ENGLISH))

    /** Instructions come before a step once; shown ones, unset steps and missing texts go straight on. */
    @Test
    fun instructionsComeBeforeTheStepOnce() = runBlocking {
        val shown = mutableSetOf<String>()
        val resolver = InstructionsResolver(SavedStateHandle(), repository(setOf("IDENTITY")), shown)
        // The first time, instructions are shown for the step, scene, type and "DE".
        assertEquals(Show(Instructions("IDENTITY", "front", "PASSPORT", "DE")), ScreenPresenter.resume(ScreenPresenter(resolver, strings, identity)))

        // The resolver holds this same mutable set, so adding the key after construction is enough
        // to skip the instructions.
        shown += "IDENTITY|front|PASSPORT"
        assertSame(InstructionsNotRequired, ScreenPresenter.resume(ScreenPresenter(resolver, strings, identity)))

        // No configured intro steps means no instructions.
        val notConfigured = InstructionsResolver(SavedStateHandle(), repository(emptySet()), emptySet())
        assertSame(InstructionsNotRequired, ScreenPresenter.resume(ScreenPresenter(notConfigured, strings, identity)))
        val noTexts = ScreenData(DynamicStrings(emptyMap()))
        // The "back" scene has no title string, so nothing is shown.
        assertSame(InstructionsNotRequired, ScreenPresenter.resume(ScreenPresenter(resolver, noTexts, identity.copy(scene = "back"))))
    }

    @Test
    fun failsWithoutStringsOrWithoutTheApplicant() = runBlocking {
        val resolver = InstructionsResolver(SavedStateHandle(), repository(setOf("IDENTITY")), emptySet())
        // Null strings give a Failure; with a null type, its idDocSetType is "TYPE_UNKNOWN".
        val noStrings = ScreenPresenter.resume(ScreenPresenter(resolver, ScreenData(null), identity.copy(type = null))) as Failure
        assertEquals("TYPE_UNKNOWN", noStrings.idDocSetType)

        // A token the backend does not know also gives a Failure, and this one carries "PASSPORT".
        val unknown = DataRepository(CoreDomainImpl("no-such-token", Locale.ENGLISH))
        val refused = ScreenPresenter.resume(ScreenPresenter(InstructionsResolver(SavedStateHandle(), unknown, emptySet()), strings, identity)) as Failure
        assertEquals("PASSPORT", refused.idDocSetType)
    }

    /** The payload waiting behind the instructions goes on once, also from the saved state. */
    @Test
    fun afterInstructionsActionRunsOnce() = runBlocking {
        val handle = SavedStateHandle()
        val payload = CodeInput("a@b.c", ValidationIdentifierType.EMAIL)
        // Stores the payload in the handle, which is then shared with a new resolver.
        InstructionsResolver(handle, repository(setOf("IDENTITY")), emptySet()).resolveInstructions(strings.strings!!, identity, payload, "IDENTITY")

        val restored = InstructionsResolver(handle, repository(setOf("IDENTITY")), emptySet())
        // A resolver built on the same handle returns the stored action once and null after that.
        assertEquals(InstructionsCompletedAction(true, payload, "IDENTITY"), restored.consumeAfterInstructionsAction(true))
        assertNull(restored.consumeAfterInstructionsAction(true))

        // With no configured steps and no step name, nothing is stored, so the consume call
        // returns null.
        val failing = InstructionsResolver(SavedStateHandle(), repository(emptySet()), emptySet())
        failing.resolveInstructions(strings.strings!!, identity, payload, null)
        assertNull(failing.consumeAfterInstructionsAction(false))
    }
}

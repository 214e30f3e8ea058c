/*
 * Robolectric tests of ScreenStack on a fresh SavedStateHandle, plus the SavedStateProperty
 * delegate. The stack keeps a bottom-first list that is written to the handle under "screenStack"
 * and published through screenStackFlow. The tests trace push, pop, replace and popTo, including a
 * popTo target that is not on the stack and operations on an empty stack.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenStackTest {

    private val code = CodeInput("a@b.c", ValidationIdentifierType.EMAIL)
    /**
     * The last two arguments are null; these screens only need to compare equal to themselves.
     */
    private val intro = Instructions("EMAIL_VERIFICATION", "intro", null, null)

    /** Push, pop, replace and pop to keep the stack bottom first in the saved state. */
    @Test
    fun pushPopReplaceAndPopTo() {
        val handle = SavedStateHandle()
        val stack = ScreenStack(handle)

        stack.push(EmailScreen)
        stack.push(code)
        stack.push(intro)
        assertEquals(listOf(EmailScreen, code, intro), stack.screens)
        // The handle holds the same bottom-first list under the key "screenStack".
        assertEquals(listOf(EmailScreen, code, intro), handle.get<List<*>>("screenStack"))

        stack.pop()
        assertEquals(listOf(EmailScreen, code), stack.screens)

        // replace swaps only the top: [Email, code] becomes [Email, Phone].
        stack.replace(PhoneScreen)
        assertEquals(listOf(EmailScreen, PhoneScreen), stack.screens)

        stack.push(code)
        // Everything above EmailScreen is dropped, leaving [Email].
        stack.popTo(EmailScreen)
        assertEquals(listOf(EmailScreen), stack.screens)
        assertEquals(listOf(EmailScreen), stack.screenStackFlow.value)
    }

    @Test
    fun popToAScreenNotOnTheStackMakesItTheOnlyOne() {
        val stack = ScreenStack(SavedStateHandle())
        stack.push(EmailScreen)
        stack.push(code)
        // PhoneScreen is not on the stack, so the whole stack is replaced by it alone.
        stack.popTo(PhoneScreen)
        assertEquals(listOf(PhoneScreen), stack.screens)
    }

    @Test
    fun popOnAnEmptyStackWritesNothingAndReplaceStartsIt() {
        val handle = SavedStateHandle()
        val stack = ScreenStack(handle)
        // Records every value the flow emits from the moment it is observed.
        val written = mutableListOf<Any?>().also { list -> stack.screenStackFlow.observeForever { list += it } }
        stack.pop()
        assertEquals(emptyList<Any>(), stack.screens)
        // Exactly one value, an empty list, is recorded across the observation and the pop.
        assertEquals(listOf(emptyList<Any>()), written)

        // On an empty stack, replace simply adds the screen.
        stack.replace(intro)
        assertEquals(listOf(intro), stack.screens)
    }

    /** A delegated property reads the default until a value is stored, and persists it if asked. */
    @Test
    fun savedStatePropertyDelegate() {
        val handle = SavedStateHandle()
        val holder = object {
            var attempts: Int by SavedStateProperty(handle, "attempts", 3, false)
            var mode: String by SavedStateProperty(handle, "mode", "auto", true)
        }
        assertEquals(3, holder.attempts)
        assertFalse(handle.contains("attempts"))
        holder.attempts = 5
        assertEquals(5, handle.get<Int>("attempts"))
        assertEquals(5, holder.attempts)

        assertEquals("auto", holder.mode)
        assertEquals("auto", handle.get<String>("mode"))
    }
}

package com.ixrevan.sns.internal.core.presentation.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

/**
 * Waits until the component's fragment has its localized strings, then hands them to [consumer].
 * The continuation argument of the compiled lambda form is not used.
 */
internal class WithStringsBlock(
    private val component: ScreenComponent,
    private val consumer: (Any) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        consumer(component.fragment.strings.filterNotNull().first())
    }
}

package com.ixrevan.sns.internal.core.presentation.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlin.coroutines.Continuation

/** Hands each version of the component's fragment's localized strings to [consumer], as they load and change. */
internal class StringsCollectBlock(
    private val component: ScreenComponent,
    private val consumer: (Any) -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        component.fragment.strings.filterNotNull().collect { consumer(it) }
    }
}

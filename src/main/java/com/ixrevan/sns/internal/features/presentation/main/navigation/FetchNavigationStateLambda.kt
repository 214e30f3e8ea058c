/*
 * Suspend function object that passes its input unchanged to the router repository's
 * fetchNavigationState.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal class FetchNavigationStateLambda constructor(
    private val router: ServerNavigationRouter,
) {

    suspend operator fun invoke(input: String) = router.repository.fetchNavigationState(input)

}

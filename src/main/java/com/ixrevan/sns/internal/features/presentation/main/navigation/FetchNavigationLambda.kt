/*
 * Forwards its input string unchanged to the router repository's fetchNavigation, so callers can
 * use an instance as a suspend function.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

internal class FetchNavigationLambda constructor(
    private val router: ServerNavigationRouter,
) {

    suspend operator fun invoke(input: String) = router.repository.fetchNavigation(input)

}

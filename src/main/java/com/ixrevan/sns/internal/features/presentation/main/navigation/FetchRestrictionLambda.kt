package com.ixrevan.sns.internal.features.presentation.main.navigation

/**
 * Keeps the same String-input operator signature as the other fetch lambdas.
 */
internal class FetchRestrictionLambda(
    private val router: ServerNavigationRouter,
) {

    // The input is accepted but not used; the restriction is always fetched with true.
    suspend operator fun invoke(input: String) = router.repository.fetchRestriction(true)

}

/*
 * Exposes the NavigationRepository that the fetch lambdas reach through router.repository, and
 * defines the ReinitReason values.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationRepository

internal class ServerNavigationRouter(val repository: NavigationRepository) {

    enum class ReinitReason {
        LevelChanged,
        RestrictionPassed,
    }
}

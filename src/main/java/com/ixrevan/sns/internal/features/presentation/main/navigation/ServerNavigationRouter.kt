package com.ixrevan.sns.internal.features.presentation.main.navigation

internal class ServerNavigationRouter {

    /**
     * Reasons a reinitialisation can be triggered: a level change or a passed restriction.
     */
    enum class ReinitReason {
        LevelChanged,
        RestrictionPassed,
    }
}

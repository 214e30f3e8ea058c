package com.ixrevan.sns.internal.features.data.repository.navigation

import com.ixrevan.sns.backend.NavigationServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.repository.dynamic.fetch
import com.ixrevan.sns.internal.features.presentation.main.navigation.ServerNavigationRouter.ReinitReason

/** The steps of the level the applicant is on. */
internal data class ServerNavigation(val levelName: String, val steps: List<String>)

/** The level the server has for the applicant; [reinitReason] says when the flow must start again. */
internal data class NavigationState(val levelName: String, val reinitReason: ReinitReason?)

/** Whether the applicant is held back before going on. */
internal data class Restriction(val restricted: Boolean)

/** The server's navigation of the session's applicant. */
internal class NavigationRepository(private val coreDomain: CoreDomain) {
    private var restriction: Restriction? = null

    /** The steps of the level the server has the applicant on, whatever [levelName] the flow asks for. */
    suspend fun fetchNavigation(levelName: String): DataResult<ServerNavigation> =
        fetch(coreDomain) { NavigationServer.navigation(coreDomain.accessToken).run { ServerNavigation(this.levelName, steps) } }

    /** The server's level; it asks for a reinit when it is no longer [levelName]. */
    suspend fun fetchNavigationState(levelName: String): DataResult<NavigationState> = fetch(coreDomain) {
        val serverLevel = NavigationServer.navigation(coreDomain.accessToken).levelName
        NavigationState(serverLevel, ReinitReason.LevelChanged.takeIf { serverLevel != levelName })
    }

    /** The restriction, fetched again when [force]d or not yet known. */
    suspend fun fetchRestriction(force: Boolean): DataResult<Restriction> = restriction?.takeIf { !force }?.let { DataResult(it) }
        ?: fetch(coreDomain) { Restriction(NavigationServer.navigation(coreDomain.accessToken).restricted).also { restriction = it } }
}

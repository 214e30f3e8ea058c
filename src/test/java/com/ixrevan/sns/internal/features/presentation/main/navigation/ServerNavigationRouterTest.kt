/*
 * Builds a router over a navigation repository that talks to the test backend, then checks what
 * its three fetch lambdas return: the flow's steps, the navigation state and the restriction. It
 * checks them once for the new applicant and again after the backend changes the level and sets
 * the restriction.
 */
package com.ixrevan.sns.internal.features.presentation.main.navigation

import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.NavigationServer
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationRepository
import com.ixrevan.sns.internal.features.data.repository.navigation.NavigationState
import com.ixrevan.sns.internal.features.data.repository.navigation.Restriction
import com.ixrevan.sns.internal.features.data.repository.navigation.ServerNavigation
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerNavigationRouterTest {

    /** The router's fetches answer the applicant's level, a level change and its restriction. */
    @Test
    fun fetchesNavigationStateAndRestriction() = runBlocking {
        val token = BackendServer.createApplicant(flowName = "basic-kyc", steps = listOf("IDENTITY", "SELFIE"))
        val router = ServerNavigationRouter(NavigationRepository(CoreDomainImpl(token, Locale.ENGLISH)))

        assertEquals(ServerNavigation("basic-kyc", listOf("IDENTITY", "SELFIE")), FetchNavigationLambda(router)("basic-kyc").data)
        assertEquals(NavigationState("basic-kyc", null), FetchNavigationStateLambda(router)("basic-kyc").data)
        // The argument here is a placeholder string, and the new applicant starts unrestricted.
        assertEquals(Restriction(false), FetchRestrictionLambda(router)("ignored").data)

        NavigationServer.changeLevel(token, "enhanced-kyc", listOf("IDENTITY", "SELFIE", "PROOF_OF_RESIDENCE"))
        NavigationServer.restrict(token, true)
        // The state fetch is still asked for the old level name, yet it answers the new level with
        // LevelChanged as the reason. The steps are then fetched under the new name.
        assertEquals(NavigationState("enhanced-kyc", ServerNavigationRouter.ReinitReason.LevelChanged), FetchNavigationStateLambda(router)("basic-kyc").data)
        assertEquals(listOf("IDENTITY", "SELFIE", "PROOF_OF_RESIDENCE"), FetchNavigationLambda(router)("enhanced-kyc").data!!.steps)
        // the restriction lambda always fetches afresh
        assertEquals(Restriction(true), FetchRestrictionLambda(router)("ignored").data)
    }

}

// Stand-in for the verification service's navigation endpoints, which can't be had: for each applicant of
// BackendServer it keeps the verification level the applicant is on, the steps that level asks for and whether a
// restriction holds the applicant back, and answers the SDK's server navigation from that.
package com.ixrevan.sns.backend

import java.util.concurrent.ConcurrentHashMap

object NavigationServer {
    /** One applicant's navigation: its level, the level's steps, and whether it is restricted. */
    class Navigation(val levelName: String, val steps: List<String>, val restricted: Boolean)

    private val navigations = ConcurrentHashMap<String, Navigation>()

    /** The applicant's navigation; a new applicant is on its flow's level, unrestricted. */
    fun navigation(accessToken: String): Navigation {
        val applicant = BackendServer.applicant(accessToken)
        return navigations.getOrPut(accessToken) { Navigation(applicant.flowName, applicant.steps, false) }
    }

    /** What the service's operators do: move the applicant to [levelName] with its [steps]. */
    fun changeLevel(accessToken: String, levelName: String, steps: List<String>) {
        navigations[accessToken] = Navigation(levelName, steps, navigation(accessToken).restricted)
    }

    /** What the service's operators do: hold the applicant back, or let it go on. */
    fun restrict(accessToken: String, restricted: Boolean) {
        val current = navigation(accessToken)
        navigations[accessToken] = Navigation(current.levelName, current.steps, restricted)
    }
}

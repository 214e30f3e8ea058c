package com.ixrevan.sns.internal.features.data.model.common

/** The applicant the session verifies: the steps of its flow. */
class Applicant(val id: String, val steps: List<String>, private val logoUrl: String?) {
    fun requiresVideoIdent(): Boolean = "VIDEO_IDENT" in steps

    /** The logo that instructions show when their own params name none. */
    fun defaultLogoUrl(): String? = logoUrl

    /** The flow's step of documents of [type], if the flow has one. */
    fun findStep(type: DocSetType): Step? = steps.firstOrNull { it == type.value }?.let(::Step)

    override fun toString() = "Applicant(id=$id, steps=$steps)"
}

/** A step of the applicant's flow; a step the flow names is enabled. */
class Step(val name: String) {
    fun isEnabled(): Boolean = true
}

/** The flow's configuration: its name and the steps whose instructions it shows. */
class AppConfig(val flowName: String, val introSteps: Set<String>) {
    override fun toString() = "AppConfig(flowName=$flowName, introSteps=$introSteps)"
}

/** A repository's answer: the [data], or the [error] that kept it from coming. */
class DataResult<T>(val data: T?, val error: Throwable? = null) {
    fun dataOrNull(): T? = data
}

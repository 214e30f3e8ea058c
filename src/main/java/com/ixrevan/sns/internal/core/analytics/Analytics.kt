package com.ixrevan.sns.internal.core.analytics

import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.internal.features.data.repository.analytics.AnalyticsRepository
import com.ixrevan.sns.internal.log.LoggerRegistry
import java.util.concurrent.CopyOnWriteArrayList

/** Where the session's analytics events go. */
object Analytics {
    @Volatile
    var repository: AnalyticsRepository? = null

    /** Gets each event sent during the session. */
    @Volatile
    var eventListener: ((SNSTrackEvents) -> Unit)? = null

    /** Events sent while no session had a repository. */
    val pendingEvents: MutableList<AnalyticsEvent> = CopyOnWriteArrayList()
}

/** An analytics event: a [path] of names (domain, event) and its [payload]. */
class AnalyticsEvent() {
    val path: MutableList<Any> = mutableListOf()
    var payload: Map<String, Any?> = emptyMap()

    /** An event of a screen showing documents of [idDocSetType]. */
    constructor(screen: Screen, idDocSetType: String) : this() {
        path.addAll(listOf(Domain.Ui, screen.text))
        payload = mapOf("idDocSetType" to idDocSetType)
    }

    fun logShown(screen: Screen, idDocSetType: String) = AnalyticsEvent(screen, idDocSetType).apply { path += "Shown" }.send(true)

    fun logDismissed(screen: Screen, idDocSetType: String) = AnalyticsEvent(screen, idDocSetType).apply { path += "Dismissed" }.send(true)

    fun logControl(screen: Screen, idDocSetType: String, control: Control) =
        AnalyticsEvent(screen, idDocSetType).apply { path.addAll(listOf(control.name, "Tap")) }.send(true)

    /** A tap on [control] of a part that is no screen of its own: of [screen] if given, with [payload] if given. */
    fun trackControl(control: Control, screen: Screen? = null, payload: Map<String, Any?>? = null) =
        AnalyticsEvent().apply {
            path.addAll(listOf(Domain.Ui, screen?.text ?: "Unknown", control.name, "Tap"))
            payload?.let { this.payload = it }
        }.send(true)

    fun trackPopupShown(screen: Screen?, idDocSetType: String, payload: Map<String, Any?>, popup: Popup) =
        popupEvent(screen, idDocSetType, payload, popup, "Shown")

    fun trackPopupDismissed(screen: Screen?, idDocSetType: String, payload: Map<String, Any?>, popup: Popup) =
        popupEvent(screen, idDocSetType, payload, popup, "Dismissed")

    fun trackPopupControl(screen: Screen?, idDocSetType: String, control: Control, payload: Map<String, Any?>, popup: Popup) =
        popupEvent(screen, idDocSetType, payload, popup, control.name, "Tap")

    private fun popupEvent(screen: Screen?, idDocSetType: String, payload: Map<String, Any?>, popup: Popup, vararg action: String) =
        AnalyticsEvent().apply {
            path.addAll(listOf(Domain.Ui, screen?.text ?: "Unknown", popup.name) + action)
            this.payload = payload + ("idDocSetType" to idDocSetType)
        }.send(true)

    /**
     * Sends the event through the session's repository. Without a session it waits in pendingEvents if
     * [keepWithoutSession]; a failed send is logged.
     */
    fun send(keepWithoutSession: Boolean) {
        val name = path.joinToString("/")
        LoggerRegistry.d("Analytics", "$name $payload")
        Analytics.eventListener?.invoke(SNSTrackEvents(name, payload))
        val repository = Analytics.repository
        if (repository == null) {
            if (keepWithoutSession) Analytics.pendingEvents.add(this)
            return
        }
        try {
            repository.sendEvent(name, payload)
        } catch (e: Exception) {
            LoggerRegistry.e("Analytics", "Failed to send $name: ${e.message}", e)
        }
    }
}

enum class Domain { Sdk, Ui }

enum class PrimaryAction { NfcScan }

enum class PrimaryActionState { Completed, Failed }

/** An event of a user's main action, e.g. a chip scan, and the states it reached. */
class PrimaryActionEvent {
    private var action: PrimaryAction? = null
    val states: MutableList<PrimaryActionState> = mutableListOf()
    var payload: Map<String, Any?> = emptyMap()

    fun withAction(action: PrimaryAction) = apply { this.action = action }

    fun send(keepWithoutSession: Boolean) = AnalyticsEvent().also { event ->
        event.path.addAll(listOf(Domain.Ui, "PrimaryAction", action?.name ?: "Unknown") + states.map { it.name })
        event.payload = payload
    }.send(keepWithoutSession)
}

enum class SdkEvent { Init }

/** The SDK's screens as analytics names them. */
enum class Screen {
    AgreementScreen,
    ConfirmationCodeScreen,
    ConfirmationContactScreen,
    MrtdScanScreen,
    MrtdTipsScreen,
    OtpConfirmationScreen,
    PaymentMethodsSelectorScreen;

    val text: String get() = name
}

/** The popups analytics reports on. */
enum class Popup { MrtdExitPopup }

/** The controls analytics reports taps on. */
enum class Control { CancelButton, CloseButton, ConfirmButton, DismissButton, DocumentSourceCamera, DocumentSourceGallery, RetryButton }

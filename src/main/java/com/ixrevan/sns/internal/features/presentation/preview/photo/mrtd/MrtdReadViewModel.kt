/*
 * Reads a document's chip over NFC and drives the read screen. The view model picks a reader for
 * the document's kind and wraps it in an NfcReadController. Once the strings are loaded, it maps
 * the controller's read state to screen states, then filters and converts those into content
 * states. MrtdContentHandler draws each content state as texts plus two buttons that call back
 * into the view model. MrtdAnimationHandler loops the document's animation until the content state
 * is complete or an error. The factory takes the document from the fragment's arguments.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.ErrorEvent
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSecondaryButton
import com.ixrevan.sns.internal.core.common.CompletionResult
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadController
import com.ixrevan.sns.internal.core.presentation.screen.base.ErrorSpec
import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo
import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdDocumentReaderUseCase
import com.ixrevan.sns.internal.features.domain.mrtd.ReadMrtdUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal typealias StringResources = DynamicStrings

/** What the read screen shows, as the mapper makes it from the read state and the strings. */
sealed class MrtdUiState : BaseViewState()

class IntroState(val title: String?, val body: String?, val moreButton: String?, val startButton: String?, val skipButton: String?) : MrtdUiState()

class ListeningState(val title: String?, val subtitle: String?, val cancelButton: String?) : MrtdUiState()

class ReadingState(val prompt: String?, val status: String?, val cancelButton: String?, val progress: Int) : MrtdUiState()

class DoneState(val title: String?) : MrtdUiState()

class ErrorState(val title: String?, val retryButton: String?, val skipButton: String?, val document: MrtdDocument?) : MrtdUiState()

/** Base of the states the read screen's content draws. */
abstract class UiStateBase

/** The user asks to hold the document to the phone. */
object StartReading

/** Whether the exit confirmation shows. */
sealed interface ExitConfirmationDialogState

object ExitConfirmationShown : ExitConfirmationDialogState

object ExitConfirmationHidden : ExitConfirmationDialogState

/** Maps the saved "showing" flag to the dialog's state. */
class ExitConfirmationStateCollector(private val downstream: FlowCollector<ExitConfirmationDialogState>) : FlowCollector<Boolean> {
    /**
     * Each value is passed on, repeats included: true becomes ExitConfirmationShown and false
     * becomes ExitConfirmationHidden.
     */
    override suspend fun emit(value: Boolean) = downstream.emit(if (value) ExitConfirmationShown else ExitConfirmationHidden)
}

/**
 * observeForever ties the observer to no lifecycle, so it is removed only when the collector
 * stops. LiveData needs observeForever and removeObserver on the main thread, so collect this flow
 * there. trySend does not suspend, and a value it cannot buffer is dropped.
 */
fun <T> LiveData<T>.toFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { trySend(it) }
    observeForever(observer)
    awaitClose { removeObserver(observer) }
}

/**
 * The LiveData holds initial until the flow's first value. Collection lasts as long as scope, and
 * it sets value directly, so the flow must emit on the main thread.
 */
fun <T> Flow<T>.toLiveData(scope: CoroutineScope, initial: T): LiveData<T> =
    MutableLiveData(initial).also { live -> scope.launch { collect { live.value = it } } }

/** The document read now, and the one offered when this reader keeps failing. */
internal class MrtdDocumentSource(private val document: MrtdDocument) {
    fun attemptsOffset() = document.attemptsOffset
    fun fallbackDocument() = document.fallback
    /**
     * Gives null when there is no fallback; otherwise a copy of the fallback with the given
     * attempts count.
     */
    fun readerParams(fallback: MrtdDocument?, attempts: Int): MrtdDocument? = fallback?.copyWith(null, attempts)
}

/** The chip read of the document in "ARGS_MRTD_DOCUMENT": the read handler, the screen's states, its end. */
internal class MrtdReadViewModel(document: MrtdDocument, handle: SavedStateHandle, serviceLocator: ServiceLocator) : BaseViewModel() {
    val documentSource = MrtdDocumentSource(document)
    val attemptsBeforeSkip = 1
    val attemptsBeforeFallback = 1

    /**
     * The when has no else branch, so it compiles only while these two kinds cover every
     * MrtdDocument. Each read error is sent as an ErrorEvent carrying the document set's type.
     */
    val nfcReadHandler = NfcReadController(
        when (document) {
            is BasicMrtdDocument -> ReadMrtdUseCase(serviceLocator, document)
            is KinegramMrtdDocument -> MrtdDocumentReaderUseCase(
                serviceLocator.applicantRepository.value, serviceLocator.commonRepository.value, document,
            )
        },
        document, viewModelScope,
    ) { sendEvent(ErrorEvent(ErrorSpec(ErrorInfo(it), document.idDocSet.type.value))) }

    /**
     * Confirming the exit finishes the step with RESULT_CANCELED; the second callback does
     * nothing.
     */
    val exitConfirmation = MrtdExitConfirmationState(viewModelScope, handle, { finish(CompletionResult(Activity.RESULT_CANCELED)) }, {})

    private val idDocType = document.idDocType

    /**
     * Nothing is emitted until the strings are non-null. flatMapLatest stops the previous mapping
     * and starts a new one each time the strings change. The localizer first formats the key with
     * idDocType: "a_%s_title" with idDocType PASSPORT looks up "a_PASSPORT_title". If that is
     * missing, it looks up the fallback key unformatted, and gives null when both are missing or
     * the fallback is null.
     */
    override val viewState: Flow<UiState> = strings.filterNotNull().flatMapLatest { strings ->
        flow {
            val localizer = { key: String, fallback: String? -> strings.get(key.format(idDocType)) ?: fallback?.let(strings::get) }
            nfcReadHandler.state.collect(MrtdLayoutStateMapper(this, strings, localizer, this@MrtdReadViewModel))
        }
    }

    /**
     * The flow is cold, so contentState and animationState, and each collector of them, run their
     * own collection of viewState and the read state. The cast lets the converter take the
     * filter's untyped values.
     */
    @Suppress("UNCHECKED_CAST")
    val contentState: Flow<UiStateBase> = flow { viewState.collect(MrtdStateFilter(MrtdStateConverter(this) as FlowCollector<Any?>)) }

    /** The animation plays until the read has an end. */
    val animationState: Flow<Boolean> = contentState.map { it !is MrtdCompleteState && it !is MrtdErrorState }

    init {
        // Launched at construction, so it runs for as long as viewModelScope.
        viewModelScope.launch(block = NfcReadFinishCoroutine(this))
    }

    fun intent(intent: StartReading) = nfcReadHandler.startListening()

    fun finish(result: CompletionResult) = finishWithResult(result.resultCode, result.data)
}

/**
 * The document is read when the factory is made. checkNotNull throws IllegalStateException if args
 * is null or has no document under that key. create ignores key and modelClass, so every view
 * model gets the same document.
 */
internal class MrtdReadViewModelFactory(fragment: MrtdReadFragment, private val serviceLocator: ServiceLocator, args: Bundle?) :
    AbstractSavedStateViewModelFactory(fragment, args) {
    private val document = checkNotNull(args?.getParcelableCompat("ARGS_MRTD_DOCUMENT", MrtdDocument::class.java, null))

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        MrtdReadViewModel(document, handle, serviceLocator) as T
}

/** Draws the content state in the container and sets the two buttons to its actions. */
internal class MrtdContentHandler(private val screen: MrtdReadFragment, private val contentState: () -> Flow<UiStateBase>) :
    ScreenComponent(screen, null) {
    override fun getLogTag() = "MrtdContentHandler"

    /**
     * On every content state, the container is rebuilt and both buttons are reassigned. Start and
     * skip are built fresh from the current view model each time.
     */
    override fun onCreateViewComponent() {
        val view = screen.requireView()
        val container = view.findViewById<FrameLayout>(R.id.sns_custom_view_container)
        val primary = view.findViewById<SNSPrimaryButton>(R.id.sns_primary_button)
        val secondary = view.findViewById<SNSSecondaryButton>(R.id.sns_secondary_button)
        screen.viewLifecycleOwner.lifecycleScope.launch {
            contentState().collect { state ->
                val vm = screen.viewModel
                val start = { vm.intent(StartReading) }
                // The exit action sets the confirmation's saved "showing" flag to true in the
                // SavedStateHandle rather than finishing directly; finishing waits for the
                // confirmation's own callback.
                val exit = { vm.exitConfirmation.isShowingProperty.let { it.savedStateHandle.set(it.key, true) } }
                // Skipping finishes with RESULT_FIRST_USER, which sets it apart from a cancel
                // (RESULT_CANCELED).
                val skip = { vm.finish(CompletionResult(Activity.RESULT_FIRST_USER)) }
                val texts: List<CharSequence?>
                val actions: List<Pair<CharSequence?, () -> Unit>>
                when (state) {
                    is MrtdIntroState -> {
                        texts = listOf(state.title, state.bodyMarkdown)
                        // The second button is skip when actionSkip is set. Otherwise it shows
                        // actionMore and opens the instruction sheet. If both are null, the button
                        // is hidden.
                        actions = listOf(state.actionStart to start, (state.actionSkip ?: state.actionMore) to
                            if (state.actionSkip != null) skip else ({ MrtdInstructionBottomSheet(screen.nfcHelper, screen::instructionConfig).show() }))
                    }
                    is MrtdListeningState -> { texts = listOf(state.title, state.subtitle); actions = listOf(null to {}, state.actionCancel to exit) }
                    is MrtdReadingState -> {
                        texts = listOf(state.title, state.subtitle, "${state.progress}%")
                        actions = listOf(null to {}, state.actionCancel to exit)
                    }
                    is MrtdCompleteState -> { texts = listOf(state.title); actions = listOf(null to {}, null to {}) }
                    is MrtdErrorState -> {
                        texts = listOf(state.title)
                        val fallback = state.fallbackDocument
                        // With a fallback document, retry opens a new read screen for it. Without
                        // one, it starts listening again on this screen.
                        val retry = if (fallback == null) start else ({ screen.navigateTo(MrtdReadFragment.newInstance(fallback), "MrtdReadFragment") })
                        actions = listOf(state.actionRetry to retry, state.actionSkip to skip)
                    }
                    else -> return@collect
                }
                // The old views are cleared so states do not stack in the container.
                container.removeAllViews()
                container.addView(LinearLayout(screen.requireContext()).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    texts.forEach { text -> addView(TextView(context).apply { this.text = text; gravity = Gravity.CENTER }) }
                })
                // Every branch above builds exactly two actions, so zip pairs the primary button
                // with the first action and the secondary button with the second. A null label
                // hides its button, but the listener is still set.
                listOf(primary, secondary).zip(actions).forEach { (button, action) ->
                    button.text = action.first
                    button.visibility = if (action.first == null) View.GONE else View.VISIBLE
                    button.setOnClickListener { action.second() }
                }
            }
        }
    }
}

/** A document's tips animation and the texts that go with it. */
class MrtdAnimation(val rawRes: Int, val title: String?, val description: String?)

/** Plays the screen's animation while [animationState] says so. */
internal class MrtdAnimationHandler(
    private val screen: MrtdReadFragment,
    private val animationState: () -> Flow<Boolean>,
    private val animation: () -> MrtdAnimation,
) : ScreenComponent(screen, null) {
    override fun getLogTag() = "MrtdAnimationHandler"

    override fun onCreateViewComponent() {
        // If the layout has no animation view, the handler does nothing.
        val view = screen.requireView().findViewById<LottieAnimationView>(R.id.sns_animation) ?: return
        MrtdAnimationSetup.apply(view)
        view.setAnimation(animation().rawRes)
        // The accessibility description falls back to the title when there is no description.
        view.contentDescription = animation().description ?: animation().title
        screen.viewLifecycleOwner.lifecycleScope.launch {
            animationState().collect { playing -> if (playing) view.playAnimation() else view.pauseAnimation() }
        }
    }
}

object MrtdAnimationSetup {
    /** The NFC animations loop. */
    @JvmStatic
    fun apply(view: LottieAnimationView) {
        view.repeatCount = LottieDrawable.INFINITE
    }
}

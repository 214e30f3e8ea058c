package com.ixrevan.sns.internal.core.presentation.nfc

import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.internal.core.common.NfcEnabled
import com.ixrevan.sns.internal.core.common.readNfcState
import com.ixrevan.sns.internal.core.presentation.common.ScreenComponent
import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReadResult
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdUseCaseBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/** What the read screen shows of the chip reading; null before it starts. */
sealed interface NfcReadState

object NfcListening : NfcReadState

class NfcReading(val progress: Int) : NfcReadState

object NfcReadSuccess : NfcReadState

object NfcReadError : NfcReadState

/**
 * The chip reading of one document: its attempts (counted on from those made with an earlier reader), the read step
 * and its progress; each tag held to the phone while listening is one NfcReadSuspend attempt.
 */
internal class NfcReadController(
    private val useCase: MrtdUseCaseBase,
    private val document: MrtdDocument,
    private val scope: CoroutineScope,
    private val errorHandler: (SNSException) -> Unit,
) {
    private val progress = MutableStateFlow(0)
    private val step = MutableStateFlow(ReadingStep.IDLE)

    var readingStep: ReadingStep
        get() = step.value
        set(value) { step.value = value }

    var attempt = document.attemptsOffset
    var canRetry = false
    var canAddPassportManually = false
    val readerName = if (document is KinegramMrtdDocument) "kinegram" else "basic"
    val sessionId: String? = (document as? BasicMrtdDocument)?.sessionId ?: (document as? KinegramMrtdDocument)?.emrtdSessionId
    val reader = Reader()

    val state: Flow<NfcReadState?> = combine(step, progress) { step, progress ->
        when (step) {
            ReadingStep.IDLE -> null
            ReadingStep.LISTENING -> NfcListening
            ReadingStep.READING -> NfcReading(progress)
            ReadingStep.SUCCESS -> NfcReadSuccess
            ReadingStep.ERROR -> NfcReadError
        }
    }

    /** All the attempts the backend's session allows were made with this document. */
    val attemptsExhausted: Boolean get() = attempt - document.attemptsOffset >= document.sessionNumber

    fun readAttempts(): Int = attempt

    fun onError(error: SNSException) = errorHandler(error)

    fun startListening() {
        if (readingStep != ReadingStep.READING && !attemptsExhausted) readingStep = ReadingStep.LISTENING
    }

    /** A chip came near: read it, unless not listening. */
    fun onTag(isoDep: IsoDep) {
        if (readingStep == ReadingStep.LISTENING) {
            readingStep = ReadingStep.READING
            scope.launch { NfcReadSuspend(this@NfcReadController, isoDep)() }
        }
    }

    inner class Reader {
        /** One attempt: its number goes to [onAttempt], the read's progress to the state. */
        suspend fun read(isoDep: IsoDep, onAttempt: (Int) -> Unit): MrtdReadResult {
            onAttempt(attempt + 1)
            progress.value = 0
            return useCase.readDocument(isoDep) { progress.value = it }
        }
    }
}

/**
 * Listens for chips while the screen is resumed (reader mode), handing each IsoDep tag to the read handler; when NFC
 * is on, reading starts through [onStart], else the screen stays as it is and the state is logged.
 */
internal class NfcFragmentHelper(
    fragment: BaseFragment<*, *, *>,
    private val handler: () -> NfcReadController,
    private val onStart: () -> Unit,
) : ScreenComponent(fragment, null) {

    override fun getLogTag() = "NfcFragmentHelper"

    override fun onResumeComponent() {
        val state = readNfcState(fragment.requireContext())
        logDebug(state.message)
        if (state != NfcEnabled) return
        val flags = NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK
        NfcAdapter.getDefaultAdapter(fragment.requireContext()).enableReaderMode(fragment.requireActivity(), { tag ->
            IsoDep.get(tag)?.let { isoDep -> fragment.requireActivity().runOnUiThread { handler().onTag(isoDep) } }
        }, flags, null)
        onStart()
    }

    override fun onStopComponent() {
        fragment.activity?.let { NfcAdapter.getDefaultAdapter(it)?.disableReaderMode(it) }
    }
}

/*
 * Reads an identity document's chip over NFC and reports the outcome as an MrtdReadResult.
 * ReadMrtdBlock opens the chip through IsoDepCardService and performs BAC with keys derived from
 * the document's hex seed. It then reads the files the session's server config names and submits
 * them to the applicant repository. ReadDocumentBlock leaves the read to the use case's document
 * reader and turns each state it emits into progress until the result arrives. Both blocks catch
 * any exception and return it as a failure result. MrtdErrorHandler logs an MRTD error and reports
 * its code to the backend.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.nfc.tech.IsoDep
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.smartcards.CommandAPDU
import net.sf.scuba.smartcards.ResponseAPDU
import org.jmrtd.PassportService
import org.jmrtd.Util
import kotlin.coroutines.Continuation

/** How a chip read ended. */
interface MrtdReadResult

object MrtdReadSuccess : MrtdReadResult

interface MrtdFailure : MrtdReadResult {
    /**
     * Unless overridden, the reported code is the message itself.
     */
    val errorMessage: String

    /** What the failure is reported as. */
    val errorCode: String get() = errorMessage
}

/** The chip can't be read, and the data may be typed in instead. */
object MrtdManualEntryFailure : MrtdFailure {
    override val errorMessage = "Manual entry"
}

/** Reads a document's chip over IsoDep, reporting progress 0 to 100. */
abstract class MrtdUseCaseBase(val applicantRepository: ApplicantRepository, val commonRepository: CommonRepository) {
    /**
     * onProgress receives values from 0 to 100 while the read runs.
     */
    abstract suspend fun readDocument(isoDep: IsoDep, onProgress: (Int) -> Unit): MrtdReadResult
}

/** Tells the backend what kept a document's chip from being read. */
internal class MrtdErrorHandler(private val deps: ServiceLocator) {
    suspend fun reportError(imageId: String?, country: String?, idDocType: String?, error: MRTDError) {
        LoggerRegistry.e("ReadMRTDUseCase", "MRTD error ${error.code}: $idDocType of $country, image $imageId")
        // A failing report is swallowed, so reporting never adds an error of its own to the one
        // being handled.
        runCatching { deps.applicantRepository.value.reportMrtdError(imageId, error.code) }
    }
}

/** APDUs to the chip through Android's IsoDep. */
class IsoDepCardService(private val isoDep: IsoDep) : CardService() {
    override fun open() {
        // An already connected tag is reused; connect is called only when needed.
        if (!isoDep.isConnected) isoDep.connect()
        state = SESSION_STARTED_STATE
    }

    override fun isOpen() = state == SESSION_STARTED_STATE

    override fun transmit(command: CommandAPDU): ResponseAPDU = try {
        // The raw command bytes go out, and the reply bytes are wrapped as the library's response
        // type.
        ResponseAPDU(isoDep.transceive(command.bytes))
    } catch (e: java.io.IOException) {
        // IOExceptions are rethrown as CardServiceException, the only type the card library
        // expects from transmit.
        throw CardServiceException(e.toString())
    }

    override fun getATR(): ByteArray? = isoDep.historicalBytes

    override fun isExtendedAPDULengthSupported() = isoDep.isExtendedLengthApduSupported

    override fun close() {
        // A failing close is ignored, so the state always ends as stopped.
        runCatching { isoDep.close() }
        state = SESSION_STOPPED_STATE
    }

    /**
     * Only a card error that comes with a dropped IsoDep connection counts as a lost connection.
     */
    override fun isConnectionLost(e: Exception) = e is CardServiceException && !isoDep.isConnected

    companion object {
        /** The eMRTD application over [isoDep], selected. */
        fun passport(isoDep: IsoDep): PassportService =
            PassportService(IsoDepCardService(isoDep), 256, PassportService.DEFAULT_MAX_BLOCKSIZE, false, true)
                .apply { open(); sendSelectApplet(false) }
    }
}

/**
 * The basic read: access control with the key that the document's seed gives, then the files the server config
 * names, each handed to the backend; progress goes up with each file.
 */
internal class ReadMrtdBlock(
    private val useCase: ReadMrtdUseCase,
    private val isoDep: IsoDep,
    private val onProgress: (Int) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> MrtdReadResult {

    override suspend fun invoke(scope: CoroutineScope): MrtdReadResult = try {
        val document = useCase.documentInfo
        val config = ReadMrtdUseCase.parseServerConfig(useCase, MrtdSource(useCase.applicantRepository).load(document.sessionId) as String?)
        val service = IsoDepCardService.passport(isoDep)
        try {
            // Each pair of hex digits becomes one byte; for example "0A1F" gives 0x0A and 0x1F,
            // and "FF" gives -1 as a signed byte.
            val seed = document.mrtdSeed.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
            service.doBAC(Util.deriveKey(seed, Util.ENC_MODE), Util.deriveKey(seed, Util.MAC_MODE))
            onProgress(10)
            // Each file is keyed by the low five bits of its id, except EF_COM, which is keyed 0.
            // With four files, progress goes 30, 50, 70, 90.
            val files = config.filesToRead.mapIndexed { index, file ->
                (file.toInt() and 0x1F).let { if (file == PassportService.EF_COM) 0 else it } to
                    service.getInputStream(file).readBytes().also { onProgress(10 + 80 * (index + 1) / config.filesToRead.size) }
            }.toMap()
            // Files are submitted only once all have been read, so a failed read sends nothing.
            useCase.applicantRepository.submitMrtdData(document.sessionId, files)
            onProgress(100)
            MrtdReadSuccess
        } finally {
            // The chip session ends even when BAC or a file read throws.
            service.close()
        }
    } catch (e: Exception) {
        LoggerRegistry.e("ReadMRTDUseCase", "Chip read failed", e)
        // Config loading, opening the chip and submitting all fail into this one result.
        MrtdReadFailure(e)
    }
}

/** The connector's read: its states turned into progress, until its result. */
internal class ReadDocumentBlock(
    private val useCase: MrtdDocumentReaderUseCase,
    private val isoDep: IsoDep,
    private val onProgress: (Int) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> MrtdReadResult {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): MrtdReadResult = try {
        val document = useCase.readerParams
        val reader = useCase.reader.value as SNSKinegramNfcDocumentReader
        val result = reader.read(isoDep, document.documentNumber, document.birthDate, document.expirationDate)
            .onEach(MrtdStateProgressCollector(useCase, onProgress, null) as suspend (SNSKinegramNfcDocumentReader.State) -> Unit)
            .first(MrtdResultStateFilter(null) as suspend (SNSKinegramNfcDocumentReader.State) -> Boolean)
            as SNSKinegramNfcDocumentReader.Result
        // A result that carries an error is a failure, even though the flow completed.
        result.error?.let { MrtdReadFailure(it) } ?: MrtdReadSuccess
    } catch (e: Exception) {
        MrtdReadFailure(e)
    }
}

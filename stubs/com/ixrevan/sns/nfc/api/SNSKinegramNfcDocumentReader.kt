// Stand-in for the third-party server-assisted eMRTD connector, which can't be had: its reader reads the chip
// itself (through JMRTD, with the printed page's access data) and reports each step as a state, then a result; the
// connector's own server is left out.
package com.ixrevan.sns.nfc.api

import android.nfc.tech.IsoDep
import com.ixrevan.sns.internal.features.domain.mrtd.IsoDepCardService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.jmrtd.BACKey
import org.jmrtd.PassportService

interface SNSKinegramNfcDocumentReader {
    sealed interface State

    sealed class Status : State

    object StatusConnectingToServer : Status()
    object StatusReadAtrInfo : Status()
    object StatusAccessControl : Status()
    object StatusReadSod : Status()
    object StatusReadDg14 : Status()
    object StatusChipAuthentication : Status()
    object StatusReadDg1 : Status()
    object StatusReadDg2 : Status()
    object StatusReadDg7 : Status()
    object StatusReadDg11 : Status()
    object StatusReadDg12 : Status()
    object StatusReadDg15 : Status()
    object StatusPassiveAuthentication : Status()
    object StatusActiveAuthentication : Status()
    object StatusDone : Status()
    object StatusUnknown : Status()

    /** The read's end: [error] is null when the chip was read. */
    class Result(val error: Exception?) : State

    /** Reads the chip of the document with the given access data. */
    fun read(isoDep: IsoDep, documentNumber: String, dateOfBirth: String, dateOfExpiry: String): Flow<State>
}

object SNSKinegramNfcDocumentReaderFactory {
    fun create(username: String, password: String, baseUrl: String, onError: (String, Throwable) -> Unit): SNSKinegramNfcDocumentReader =
        object : SNSKinegramNfcDocumentReader {
            override fun read(isoDep: IsoDep, documentNumber: String, dateOfBirth: String, dateOfExpiry: String) = flow {
                emit(SNSKinegramNfcDocumentReader.StatusConnectingToServer)
                val error = try {
                    emit(SNSKinegramNfcDocumentReader.StatusReadAtrInfo)
                    val service = IsoDepCardService.passport(isoDep)
                    emit(SNSKinegramNfcDocumentReader.StatusAccessControl)
                    service.doBAC(BACKey(documentNumber, dateOfBirth, dateOfExpiry))
                    val steps = listOf(
                        SNSKinegramNfcDocumentReader.StatusReadSod to PassportService.EF_SOD,
                        SNSKinegramNfcDocumentReader.StatusReadDg14 to PassportService.EF_DG14,
                        SNSKinegramNfcDocumentReader.StatusChipAuthentication to null,
                        SNSKinegramNfcDocumentReader.StatusReadDg1 to PassportService.EF_DG1,
                        SNSKinegramNfcDocumentReader.StatusReadDg2 to PassportService.EF_DG2,
                        SNSKinegramNfcDocumentReader.StatusReadDg11 to PassportService.EF_DG11,
                        SNSKinegramNfcDocumentReader.StatusPassiveAuthentication to null,
                        SNSKinegramNfcDocumentReader.StatusActiveAuthentication to null,
                    )
                    for ((status, file) in steps) {
                        emit(status)
                        // A file the chip lacks is skipped; DG1 must be there.
                        if (file != null) runCatching { service.getInputStream(file).readBytes() }
                            .onFailure { if (file == PassportService.EF_DG1) throw it }
                    }
                    service.close()
                    emit(SNSKinegramNfcDocumentReader.StatusDone)
                    null
                } catch (e: Exception) {
                    onError("Read failed at $baseUrl for $username", e)
                    e
                }
                emit(SNSKinegramNfcDocumentReader.Result(error))
            }
        }
}

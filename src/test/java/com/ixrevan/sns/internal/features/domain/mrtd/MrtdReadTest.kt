/*
 * Plans an NFC passport read from the fake backend's MRTD sessions and runs it against a chip
 * built by madeChip. plan creates an applicant, sets its NFC mode and can add a PASSPORT document
 * with a chosen reader. It then builds a ServiceLocator for that token, fetches the config and
 * sessions, and passes them to NfcMrtdReader.readNfcData. Each test casts the planned result to
 * BasicMrtdDocument or KinegramMrtdDocument and runs the matching use case on an IsoDep that wraps
 * the chip. The backend document and the chip agree on number, birth and expiry strings only when
 * both use the default number.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import android.nfc.tech.IsoDep
import chip.MrtdChip
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.backend.MrtdServer
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocSetType
import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import kotlinx.coroutines.runBlocking
import net.sf.scuba.data.Gender
import org.jmrtd.PassportService
import org.jmrtd.lds.icao.COMFile
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.LDSFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** A read planned from the backend's sessions, run on a chip made from a document's data groups. */
@RunWith(RobolectricTestRunner::class)
class MrtdReadTest {
    /**
     * Every plan reads the same IDENTITY document.
     */
    private val document = Document(DocSetType("IDENTITY"))

    /**
     * reader picks "basic" or "kinegram". A null documentNumber leaves the backend without access
     * data for the applicant. The locator is returned too, so tests can reach its repositories and
     * token.
     */
    private fun plan(nfcMode: String?, reader: String = "basic", documentNumber: String? = "C01X00T47"): Pair<ServiceLocator, Result<MrtdDocument?>> {
        val token = BackendServer.createApplicant()
        MrtdServer.setUp(token, nfcMode, "https://connector.test", "client-1")
        if (documentNumber != null) MrtdServer.addDocument(token, "PASSPORT", "DEU", documentNumber, "840812", "310101", reader)
        val locator = ServiceLocator(RuntimeEnvironment.getApplication(), CoreDomainImpl(token, Locale.ENGLISH))
        // data!! makes the test fail at once if the sessions request returns no data.
        val (config, sessions) = runBlocking { locator.applicantRepository.value.getMrtdSessions().data!! }
        return locator to runBlocking { NfcMrtdReader(locator).readNfcData(document, config, sessions) }
    }

    /**
     * The chip is reached through IsoDep over its tag, as the NFC reader would reach it.
     */
    private fun chip(documentNumber: String = "C01X00T47"): IsoDep = IsoDep.get(madeChip(documentNumber).tag)

    @Test
    fun basicReadWithTheSessionsKeyReadsTheChipAndTheBackendChecksItsDg1() = runBlocking {
        val (locator, planned) = plan("required")
        val progress = mutableListOf<Int>()
        val useCase: MrtdUseCaseBase = ReadMrtdUseCase(locator, planned.getOrThrow() as BasicMrtdDocument)
        // Each progress value the use case reports is appended, so the list keeps their order.
        val result = useCase.readDocument(chip()) { progress += it }
        assertSame(MrtdReadSuccess, result)
        assertEquals(100, progress.last())
        // The backend's only session must be marked verified, which shows that the DG1 read from
        // the chip reached the backend and passed its check.
        assertTrue(MrtdServer.applicant(locator.coreDomain.accessToken).sessions.single().verified)
    }

    @Test
    fun chipOfAnotherDocumentRefusesTheAccessKey() = runBlocking {
        val (locator, planned) = plan("required")
        val useCase: MrtdUseCaseBase = ReadMrtdUseCase(locator, planned.getOrThrow() as BasicMrtdDocument)
        // This chip is made for another document number, so the session's access data does not fit
        // it. The failure message is expected to contain "6300".
        val result = useCase.readDocument(chip("X00000001")) {}
        assertTrue(result.toString(), (result as MrtdReadFailure).message.contains("6300"))
    }

    @Test
    fun connectorReadReportsProgressUpTo100() = runBlocking {
        val (locator, planned) = plan("optional", "kinegram")
        val kinegram = planned.getOrThrow() as KinegramMrtdDocument
        val progress = mutableListOf<Int>()
        // The connector use case takes the two repositories rather than the locator.
        val useCase: MrtdUseCaseBase = MrtdDocumentReaderUseCase(locator.applicantRepository.value, locator.commonRepository.value, kinegram)
        val result = useCase.readDocument(chip()) { progress += it }
        assertSame(MrtdReadSuccess, result)
        // The expected steps are 8 through 72 in increments of 8, then 84, 92 and 100. The jump
        // from 72 to 84 is part of the contract.
        assertEquals(listOf(8, 16, 24, 32, 40, 48, 56, 64, 72, 84, 92, 100), progress)
        // A kinegram plan still carries a basic plan as its fallback.
        assertTrue(kinegram.fallback is BasicMrtdDocument)
    }

    @Test
    fun planFollowsTheNfcMode() {
        // Disabled NFC plans nothing, and optional mode without access data also plans nothing.
        assertNull(plan("disabled").second.getOrThrow())
        assertNull(plan("optional", documentNumber = null).second.getOrThrow())
        // Required mode without access data fails with the code mrtdAccessDataMissing.
        val failure = plan("required", documentNumber = null).second
        assertEquals("mrtdAccessDataMissing", (failure.exceptionOrNull() as com.ixrevan.sns.core.data.model.SNSGeneralException).code)
    }
}

/** A passport's chip holding EF.COM and the DG1 of a document born 1984-08-12, expiring 2031-01-01. */
internal fun madeChip(documentNumber: String): MrtdChip {
    // "840812" and "310101" are the same strings that plan gives MrtdServer.addDocument and that
    // the chip below receives, so the chip's data matches the session's.
    val mrz = MRZInfo("P", "DEU", "MUSTERMANN", "ERIKA", documentNumber, "DEU", "840812", Gender.FEMALE, "310101", "")
    // EF.COM lists only the DG1 tag, and the chip holds just these two files.
    val files = mapOf(
        PassportService.EF_COM to COMFile("1.7", "4.0.0", intArrayOf(LDSFile.EF_DG1_TAG)).encoded,
        PassportService.EF_DG1 to DG1File(mrz).encoded,
    )
    return MrtdChip(documentNumber, "840812", "310101", files)
}

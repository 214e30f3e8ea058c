/*
 * Drives the SDK through the Flutter plugin's "launch" method call against a fake backend, then
 * tests two domain parts on the documents that launch produced: the preferred-document resolver
 * and the status loader. launch creates an applicant with only an IDENTITY step, seeds its
 * documents and sends an encoded MethodCall to the engine as if it came from Dart. The tests then
 * reach the repositories through SNSMobileSDK.serviceLocator and rely on that call having set it.
 * shutdown runs after each test, so the next launch starts from no SDK state.
 */
package com.ixrevan.sns.internal.features.domain

import com.ixrevan.idensic.mobile.sdk.plugin.SNSMobileSdkPlugin
import com.ixrevan.sns.backend.ApplicantDataServer
import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSDocumentDefinition
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocumentStatus
import com.ixrevan.sns.internal.features.data.model.common.DocSetType
import com.ixrevan.sns.internal.features.domain.documents.PreferredDocument
import com.ixrevan.sns.internal.features.domain.documents.Sideness
import com.mtrading.traders_room.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The identity step's documents after Dart's launch: which one to capture first, their status text. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    /**
     * Built once per test instance; its flutterEngine receives the message from launch.
     */
    private val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun shutdown() = SNSMobileSDK.shutdown()

    /**
     * definitions goes out as "preferredDocumentDefinitions" and may be null. The reply callback
     * is empty, so the plugin's answer is ignored.
     */
    private fun launch(locale: String, documents: List<ApplicantDataServer.Document>, definitions: Map<String, Map<String, String?>>? = null) {
        val token = BackendServer.createApplicant(steps = listOf("IDENTITY"))
        ApplicantDataServer.setUp(token, documents = documents)
        val arguments = mapOf("accessToken" to token, "locale" to locale, "preferredDocumentDefinitions" to definitions)
        val codec = StandardMethodCodec.INSTANCE
        host.flutterEngine.dartExecutor.handleMessageFromDart(SNSMobileSdkPlugin.CHANNEL, codec.encodeMethodCall(MethodCall("launch", arguments))) {}
    }

    /**
     * A getter, so each read uses the service locator that exists at that moment, which is after
     * launch.
     */
    private val repository get() = SNSMobileSDK.serviceLocator!!.applicantRepository.value

    @Test
    fun resolvesThePreferredDocumentFromTheHostsDefinitions() {
        // The applicant's IDENTITY document has no country; only the host's definitions give it
        // DEU and PASSPORT.
        launch("en", listOf(ApplicantDataServer.Document("IDENTITY", null)), mapOf("IDENTITY" to mapOf("idDocType" to "PASSPORT", "country" to "DEU")))
        val holder = DynamicRepositoryHolder(repository)
        val resolver = PreferredDocumentResolver(holder, DocumentCountryResolver(), DocumentTypesProvider(holder), DocumentSidenessResolver())
        val document = runBlocking { repository.getDocuments().single() }
        fun resolve(document: Document, definition: SNSDocumentDefinition?): PreferredDocument? {
            // A null definition leaves FormJsonConfig.conf as the previous call set it, so the
            // order of the resolve calls below matters. The second argument "AUT" reaches the
            // resolver in every case.
            definition?.let { FormJsonConfig.conf = SNSInitConfig(preferredDocumentsDefinitions = mapOf("IDENTITY" to it)) }
            return runBlocking { resolver.resolve(document, "AUT") }
        }
        // With only the host definitions, the expected result is a one-sided DEU passport.
        assertEquals(PreferredDocument("DEU", "PASSPORT", Sideness.ONE_SIDED), resolve(document, null))
        // A definition with no country is expected to take "AUT" from the resolve call, as a
        // double-sided ID_CARD.
        assertEquals(PreferredDocument("AUT", "ID_CARD", Sideness.DOUBLE_SIDED), resolve(document, SNSDocumentDefinition("ID_CARD", null)))
        // This case and the next differ only in the fourth Document argument: false gives null,
        // and true gives a document in AUT.
        assertNull(resolve(Document(DocSetType("IDENTITY"), null, true, false), null))
        assertEquals("AUT", resolve(Document(DocSetType("IDENTITY"), null, true, true), null)?.country)
        // A passport definition with the country "XXX" gives no preferred document.
        assertNull(resolve(document, SNSDocumentDefinition("PASSPORT", "XXX")))
        // DRIVERS in FRA also gives null.
        assertNull(resolve(document, SNSDocumentDefinition("DRIVERS", "FRA")))
        // A SELFIE doc set has no preferred document.
        assertNull(resolve(Document(DocSetType("SELFIE"), null, false, false), null))
    }

    @Test
    fun loadsTheDocumentsStatusInTheSessionsLanguage() {
        // Each call relaunches with the document under test followed by a rejected SELFIE
        // document. first() then picks the document under test, and the loader reads texts in the
        // locale that launch set.
        fun status(locale: String, document: ApplicantDataServer.Document): Result<DocumentStatus> {
            launch(locale, listOf(document, ApplicantDataServer.Document("SELFIE", "FRA", rejected = true)))
            val dynamicRepository = SNSMobileSDK.serviceLocator!!.dynamicRepository.value
            return runBlocking { DocumentStatusLoader(repository.getDocuments().first(), repository, dynamicRepository).getDocumentResult() }
        }
        // Under "de", a submitted IDENTITY document reads "Wird geprüft".
        assertEquals("Wird geprüft", status("de", ApplicantDataServer.Document("IDENTITY", "DEU", submitted = true)).getOrThrow().text)
        // Under "fr", the expected text for this document is the English one.
        assertEquals("Rejected, upload again", status("fr", ApplicantDataServer.Document("IDENTITY", null)).getOrThrow().text)
        // A document with a country that was never submitted reads "Not uploaded".
        assertEquals("Not uploaded", status("en", ApplicantDataServer.Document("IDENTITY", "DEU")).getOrThrow().text)
    }
}

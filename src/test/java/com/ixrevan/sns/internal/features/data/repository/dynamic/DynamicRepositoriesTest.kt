/*
 * Tests DataRepository and DynamicRepository against BackendServer through CoreDomainImpl, built
 * from a token and a Locale, with each call run inside runBlocking. Loading the config sets
 * FeatureFlags, and the host's texts come from FormJsonConfig.conf; both are global, so @After
 * resets them to keep one test from affecting the next.
 */
package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.backend.BackendServer
import com.ixrevan.sns.core.data.model.SNSInitConfig
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.domain.CoreDomainImpl
import com.ixrevan.sns.internal.ff.FeatureFlags
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

/** The session's applicant, flow, feature flags and texts read through the repositories from the backend's state. */
class DynamicRepositoriesTest {
    @After
    fun clearHostSettings() {
        FormJsonConfig.conf = null
        FeatureFlags.enabled = emptySet()
    }

    @Test
    fun applicantAndConfigWithItsFlagsComeFromTheBackendOnceAndAgainWhenForced() = runBlocking {
        // The backend gives this applicant the flag OLD_POA, which becomes enabled once the config
        // is loaded.
        val token = BackendServer.createApplicant(
            flowName = "kyc", steps = listOf("IDENTITY", "VIDEO_IDENT"), introSteps = setOf("IDENTITY"), featureFlags = setOf("OLD_POA")
        )
        val repository = DataRepository(CoreDomainImpl(token, Locale.ENGLISH))
        val applicant = repository.getApplicant(false).data!!
        assertEquals(BackendServer.applicant(token).id, applicant.id)
        assertTrue(applicant.requiresVideoIdent())
        // false returns the cached applicant, while true fetches it again and yields a new object.
        assertSame(applicant, repository.getApplicant(false).data)
        assertNotSame(applicant, repository.getApplicant(true).data)
        assertEquals("kyc", repository.getConfig(false).data!!.flowName)
        assertTrue(FeatureFlags.oldPoa.isEnabled())
        // Only flags served by the backend are enabled, so FINGERPRINT stays off.
        assertFalse(FeatureFlags.FINGERPRINT.isEnabled())
    }

    @Test
    fun hostStringsReplaceTheBackendsAndEnglishFillsAMissingLanguage() = runBlocking {
        val strings = mapOf("de" to mapOf("title" to "Titel", "ok" to "OK"), "en" to mapOf("title" to "Title"))
        // A host text for "ok" takes precedence over the backend's value for that key.
        FormJsonConfig.conf = SNSInitConfig(mapOf("ok" to "Weiter"))
        val german = DynamicRepository(CoreDomainImpl(BackendServer.createApplicant(strings = strings), Locale.GERMAN)).getStrings().data!!
        assertEquals("Titel", german.get("title"))
        // "title" comes from the backend's German texts, while "ok" comes from the host.
        assertEquals("Weiter", german.get("ok"))
        // The backend has no French texts, so the English ones are used.
        val french = DynamicRepository(CoreDomainImpl(BackendServer.createApplicant(strings = strings), Locale.FRENCH)).getStrings().data!!
        assertEquals("Title", french.get("title"))
    }

    @Test
    fun aRefusedTokenAnswersTheErrorWithoutData() = runBlocking {
        val result = DataRepository(CoreDomainImpl("not-issued", Locale.ENGLISH)).getApplicant(false)
        assertNull(result.data)
        // A token that was never issued is refused with HTTP 401, returned as the error with no
        // data.
        assertEquals(401, (result.error as BackendServer.HttpException).code)
    }
}

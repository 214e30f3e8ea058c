/*
 * Turns per-session MRTD data into at most one document to read over NFC, following the configured
 * NFC mode. readNfcData maps each session through readMrtdForSession. That method builds a
 * seed-based BasicMrtdDocument, plus a KinegramMrtdDocument from buildNfcSessionInfo, which
 * combines session fields with client info fetched from the DynamicRepository. The session type
 * decides which build leads. A Kinegram result is preferred over any other, and when nothing can
 * be built, required mode reports an access-data-missing error and may return a failure.
 */
package com.ixrevan.sns.internal.features.domain.mrtd

import com.ixrevan.sns.core.data.model.SNSGeneralException
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.MRTDInstructionType
import com.ixrevan.sns.internal.features.data.model.common.MrtdConfig
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionData
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionResponse
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.log.LoggerRegistry

internal class NfcMrtdReader(
    deps: ServiceLocator,
) {

    private val repository: DynamicRepository = deps.dynamicRepository.value

    internal val mrtdErrorHandler = MrtdErrorHandler(
        deps
    )

    @JvmName("processDocuments")
    suspend fun readNfcData(
        document: Document,
        config: MrtdConfig,
        sessions: ArrayList<MrtdSessionData>
    ): Result<MrtdDocument?> {
        val nfcMode = config.nfcMode
        // The mode is compared case-insensitively, so "Disabled" also skips. Success with null
        // means no document and no error.
        if (nfcMode.equals("disabled", true)) {
            LoggerRegistry.d("SumSubNfc", "NFC disabled, skipping..")
            return Result.success(null)
        }

        // A missing mode is treated like "optional"; "required" and any other value give false.
        val isNfcOptional = nfcMode.equals("optional", true) || nfcMode == null
        // Sessions that yield no document, such as those lacking a response, IDs or usable data,
        // are dropped here rather than failing the whole call.
        val readMrtdDocuments = sessions.mapNotNull {
            readMrtdForSession(
                it,
                document,
                isNfcOptional
            )
        }

        // Given sessions producing [Basic, Kinegram], the Kinegram one wins even though it comes
        // second; with no Kinegram, the first document is taken.
        val result = readMrtdDocuments.find { it is KinegramMrtdDocument } ?: readMrtdDocuments.firstOrNull()
        if (result != null) {
            return Result.success(result)
        }

        LoggerRegistry.d("SumSubNfc", "Skipping NFC check - missing info, nfcMode=$nfcMode, docType=${document.type}")
        // Only "required" mode reports the error below; any other mode falls through to success
        // with null.
        if (nfcMode?.equals("required", ignoreCase = true) == true) {
            LoggerRegistry.e(
                "SumSubNfc",
                "NFC required but some values are missing, should be rejected in dashboard. docType=${document.type}"
            )
            // The error is raised against the first session, which may be null when the list is
            // empty.
            val firstDoc = sessions.firstOrNull()
            MrtdErrorSource(mrtdErrorHandler).toError(
                firstDoc,
                MRTDError.AccessDataMissing.code
            )
            // An optional session softens required mode: the error is still reported, but the call
            // succeeds with no document.
            if (sessions.any { it.isOptional() }) return Result.success(null)
            return Result.failure(
                SNSGeneralException(
                    "NFC required but mrtdSeed=null, should have been rejected in dashboard.",
                    "mrtdAccessDataMissing"
                )
            )
        }

        return Result.success(null)
    }

    @JvmName("fetchDocument")
    internal suspend fun readMrtdForSession(
        y: MrtdSessionData,
        document: Document,
        z: Boolean
    ): MrtdDocument? {
        // A session without a server response cannot produce a document of either kind.
        val mrtdSessionResponse = y.sessionResponse ?: return null

        val idDocType = y.idDocType
        val country = y.country
        val imageId = y.imageId

        // All three identifiers are needed by both document kinds, so one null skips the session.
        if (idDocType == null || country == null || imageId == null) {
            LoggerRegistry.e(
                "SumSubNfc",
                "idDocType, country or imageId is null: idDocType=$idDocType, country=$country, imageId=$imageId"
            )
            return null
        }

        LoggerRegistry.d("SumSubNfc", "NfcSessionInfo: $mrtdSessionResponse")

        // The basic document exists only when the response carries an mrtdSeed. Attempts default
        // to 1. A delay that is null or not positive becomes Integer.MAX_VALUE, so 0 becomes
        // Integer.MAX_VALUE while 500 stays 500.
        val basicBuild = mrtdSessionResponse.mrtdSeed?.let { seed ->
            val attempts = mrtdSessionResponse.sessionNumber ?: 1
            val delay = mrtdSessionResponse.sessionDelayMillis
            // An instruction type value that matches no MRTDInstructionType entry leaves it null
            // instead of failing.
            val instructionType = mrtdSessionResponse.instructionType?.let { instructionTypeValue ->
                MRTDInstructionType.entries.find { it.value == instructionTypeValue }
            }
            BasicMrtdDocument(
                document = document,
                idDocType = idDocType,
                country = country,
                imageId = imageId,
                isOptional = z,
                sessionNumber = attempts,
                sessionDelayMillis = delay?.takeIf { it > 0 } ?: Integer.MAX_VALUE,
                instructionType = instructionType,
                null,
                0,
                mrtdSeed = seed,
                sessionId = mrtdSessionResponse.sessionId
            )
        } ?: null.apply {
            LoggerRegistry.w(
                "SumSubNfc",
                "MrtdSeed is null"
            )
        }

        // This is built for every session whatever its type, so the repository is queried even for
        // "basic" sessions.
        val kinegramBuild = buildNfcSessionInfo(
            document = document,
            idDocType,
            country,
            imageId,
            z,
            mrtdSessionResponse
        )

        // For "basic" the result is null when there is no seed, even if a Kinegram build exists.
        // For "kinegram" the basic build is the fallback. Any other type yields null.
        val result = when (mrtdSessionResponse.type) {
            "basic" -> {
                // The other build, possibly null, is passed to attach along with 0.
                basicBuild?.attach(kinegramBuild, 0)
            }

            "kinegram" -> {
                kinegramBuild?.attach(basicBuild, 0) ?: basicBuild
            }

            else -> null
        }
        return result
    }

    @JvmName("processDocument")
    internal suspend fun buildNfcSessionInfo(
        document: Document,
        idDocType: String,
        country: String,
        imageId: String,
        z: Boolean,
        info: MrtdSessionResponse
    ): KinegramMrtdDocument? {
        // Client info comes from the repository, and a missing result leaves clientUrl and
        // clientId null, which blocks the Kinegram build.
        val documentInfo = repository.getDocumentInfo(false).dataOrNull()
        val repo = documentInfo?.clientInfo
        val clientUrl = repo?.clientUrl
        val clientId = repo?.clientId
        val documentNumber = info.documentNumber
        val birthDate = info.birthDate
        val expirationDate = info.expirationDate
        val emrtdSessionId = info.emrtdSessionId
        // All six values must be present; bucketKey alone may be null.
        if (clientUrl != null && clientId != null && documentNumber != null && birthDate != null && expirationDate != null && emrtdSessionId != null) {
            val attempts = info.sessionNumber ?: 1
            val delay = info.sessionDelayMillis
            val instructionType = info.instructionType?.let { instructionTypeValue ->
                MRTDInstructionType.entries.find { it.value == instructionTypeValue }
            }
            return KinegramMrtdDocument(
                document = document,
                idDocType = idDocType,
                country = country,
                imageId = imageId,
                isOptional = z,
                sessionNumber = attempts,
                sessionDelayMillis = delay?.takeIf { it > 0 } ?: Integer.MAX_VALUE,
                instructionType = instructionType,
                null,
                0,
                clientUrl = clientUrl,
                clientId = clientId,
                bucketKey = info.bucketKey,
                emrtdSessionId = emrtdSessionId,
                documentNumber = documentNumber,
                birthDate = birthDate,
                expirationDate = expirationDate
            )
        } else {
            // Only the names of the null values are logged. For example, a null clientId and
            // birthDate log "clientId, birthDate".
            val messageValues = listOf(
                "clientUrl" to clientUrl,
                "clientId" to clientId,
                "documentNumber" to documentNumber,
                "birthDate" to birthDate,
                "expirationDate" to expirationDate,
                "emrtdSessionId" to emrtdSessionId
            ).filter { it.second == null }
            LoggerRegistry.w("SumSubNfc", "Some values are missing: ${messageValues.joinToString { it.first }}")
            return null
        }
    }
}

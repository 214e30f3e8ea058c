package com.ixrevan.sns.internal.features.data.repository.verification

import com.ixrevan.sns.backend.VerificationServer
import com.ixrevan.sns.internal.core.domain.CoreDomain
import com.ixrevan.sns.internal.features.data.model.common.DataResult
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType
import com.ixrevan.sns.internal.features.data.repository.dynamic.fetch

/** Confirms the applicant's e-mail address or phone number with a one-time code. */
internal class VerificationRepository(private val coreDomain: CoreDomain) {

    /** Sends a code to [destination]; answers when a new code may be asked for, in ms since the epoch. */
    suspend fun sendCode(type: ValidationIdentifierType, destination: String): DataResult<Long> =
        fetch(coreDomain) { VerificationServer.sendCode(coreDomain.accessToken, type.name, destination).resendAtMs }

    /** Confirms with the [code] that was sent; answers the destination and whether the service rejected it. */
    suspend fun confirmCode(type: ValidationIdentifierType, code: String): DataResult<VerificationServer.Confirmation> =
        fetch(coreDomain) { VerificationServer.confirmCode(coreDomain.accessToken, type.name, code) }

    /** Saves the number the video identification call reaches the applicant at. */
    suspend fun saveVideoIdentPhone(phone: String): DataResult<Unit> =
        fetch(coreDomain) { VerificationServer.saveVideoIdentPhone(coreDomain.accessToken, phone) }

    /** The confirmed destination of [type], if there is one. */
    suspend fun getConfirmed(type: ValidationIdentifierType): DataResult<String?> =
        fetch(coreDomain) { VerificationServer.confirmed(coreDomain.accessToken, type.name) }
}

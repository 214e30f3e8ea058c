package com.ixrevan.sns.internal.features.data.repository.dynamic

import com.ixrevan.sns.internal.features.data.model.common.Applicant
import com.ixrevan.sns.internal.features.data.model.common.DataResult

/** The session's data as the video identification reads it. */
interface DynamicDataRepository {
    suspend fun getApplicant(force: Boolean): DataResult<Applicant>
}

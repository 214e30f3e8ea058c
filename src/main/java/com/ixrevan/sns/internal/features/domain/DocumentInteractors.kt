package com.ixrevan.sns.internal.features.domain

import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository

/** The document types a step offers. */
class DocTypesInteractor

/** The applicant's agreements with the service, from the session's repositories. */
class PoliciesInteractor(val serviceLocator: ServiceLocator)

/** The documents of the applicant's steps. */
class DocumentsInteractor(val commonRepository: CommonRepository, val dynamicRepository: DynamicRepository)

/** The applicant's uploaded documents. */
class ApplicantDocsInteractor(val applicantRepository: ApplicantRepository, val dynamicRepository: DynamicRepository)

package com.ixrevan.sns.internal.features.data.model.common

import java.io.File

/** An image the applicant chose for a document of [idDocSetType]: the [file] to send and the [preview] to show. */
class PickedDocument(val file: File, val preview: File, val idDocSetType: String?)

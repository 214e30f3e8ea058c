package com.ixrevan.sns.core.presentation.base

/** A screen that takes images of documents, from the camera or from the gallery. */
abstract class BaseDocumentFragment : IdDocSetTypeProvider()

package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class IdDocSet(val type: IdDocSetType) : Serializable

data class IdDocSetType(val value: String) : Serializable

/** How the flow asks for the chip read: nfcMode "disabled", "optional" (or null) or "required". */
data class MrtdConfig(val nfcMode: String?)

/** Which tips animation a chip read shows. */
enum class MRTDInstructionType(val value: String) { ID_CARD("idCard"), PASSPORT("passport") }

/** What went wrong with a document's chip read, as the backend is told. */
enum class MRTDError(val code: String) { AccessDataMissing("mrtdAccessDataMissing") }

/**
 * A chip to read: the document, the backend session's ids and limits ([sessionNumber] attempts), and the reader's
 * data. [fallback] is the other reader's document, offered after [attemptsOffset] attempts made before this one.
 */
sealed class MrtdDocument : Parcelable, Serializable {
    abstract val document: Document
    abstract val idDocType: String
    abstract val country: String
    abstract val imageId: String
    abstract val isOptional: Boolean
    abstract val sessionNumber: Int
    abstract val sessionDelayMillis: Int
    abstract val instructionType: MRTDInstructionType?
    abstract val fallback: MrtdDocument?
    abstract val attemptsOffset: Int

    val idDocSet: IdDocSet get() = document.idDocSet
    val animationTitle: String? get() = null
    val animationDescription: String? get() = null

    /** This document with [fallback] attached, counting [attempts] made before it. */
    abstract fun copyWith(fallback: MrtdDocument?, attempts: Int): MrtdDocument

    fun attach(other: MrtdDocument?, attempts: Int): MrtdDocument = copyWith(other, attempts)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeSerializable(this)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MrtdDocument> {
            override fun createFromParcel(source: Parcel) = source.readSerializable() as MrtdDocument
            override fun newArray(size: Int) = arrayOfNulls<MrtdDocument>(size)
        }
    }
}

/** Read with the basic access key that [mrtdSeed] (the hex key seed) gives. */
data class BasicMrtdDocument(
    override val document: Document,
    override val idDocType: String,
    override val country: String,
    override val imageId: String,
    override val isOptional: Boolean,
    override val sessionNumber: Int,
    override val sessionDelayMillis: Int,
    override val instructionType: MRTDInstructionType?,
    override val fallback: MrtdDocument?,
    override val attemptsOffset: Int,
    val mrtdSeed: String,
    val sessionId: String?,
) : MrtdDocument() {
    override fun copyWith(fallback: MrtdDocument?, attempts: Int) = copy(fallback = fallback, attemptsOffset = attempts)
}

/** Read through the server-assisted connector at [clientUrl], with the access data of the printed page. */
data class KinegramMrtdDocument(
    override val document: Document,
    override val idDocType: String,
    override val country: String,
    override val imageId: String,
    override val isOptional: Boolean,
    override val sessionNumber: Int,
    override val sessionDelayMillis: Int,
    override val instructionType: MRTDInstructionType?,
    override val fallback: MrtdDocument?,
    override val attemptsOffset: Int,
    val clientUrl: String,
    val clientId: String,
    val bucketKey: String?,
    val emrtdSessionId: String,
    val documentNumber: String,
    val birthDate: String,
    val expirationDate: String,
) : MrtdDocument() {
    override fun copyWith(fallback: MrtdDocument?, attempts: Int) = copy(fallback = fallback, attemptsOffset = attempts)
}

package com.ixrevan.sns.internal.features.data.model.common

import com.ixrevan.sns.internal.features.data.repository.applicant.CountryAttachments
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** The type of a step's documents, as the server names it, such as IDENTITY. */
data class DocSetType(val value: String) : Serializable {
    override fun toString() = value

    companion object {
        @JvmField
        val PHONE_VERIFICATION = DocSetType("PHONE_VERIFICATION")
    }
}

/**
 * A step of the applicant's flow that asks for documents of one [type]: its [country] if known, whether it was sent
 * and turned down.
 */
data class Document(
    val type: DocSetType,
    val country: String? = null,
    val isSubmitted: Boolean = false,
    val isRejected: Boolean = false,
) : Serializable, Parcelable {
    /** The document set that the document's step asks for. */
    val idDocSet: IdDocSet get() = IdDocSet(IdDocSetType(type.value))

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.value)
        dest.writeString(country)
        dest.writeInt(if (isSubmitted) 1 else 0)
        dest.writeInt(if (isRejected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Document> {
            override fun createFromParcel(source: Parcel) =
                Document(DocSetType(source.readString()!!), source.readString(), source.readInt() == 1, source.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<Document>(size)
        }
    }
}

/** A document's review status as the user reads it. */
data class DocumentStatus(val text: String)

/** The document types by country. */
fun List<CountryAttachments>.toCountryMap(): Map<String, List<String>> = associate { it.country to it.idDocTypes }

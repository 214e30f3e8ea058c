package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** How many photos of a payment card the applicant uploads: one, two, or one with an optional second. */
enum class PhotosAmount : Parcelable {
    ONE, TWO, SOME;

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhotosAmount> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<PhotosAmount>(size)
        }
    }
}

/** The instructions asked for before a step's [scene], with what the scene is about in [metadata]. */
data class IntroConfig(val idDocSetType: String, val scene: String, val metadata: Map<String, String>)

/** What uploaded photos are filed under: the step's document set and the document type. */
data class DocumentData(val idDocSetType: String, val idDocType: String)

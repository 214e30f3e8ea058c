/*
 * Sends a backend language through a parcel as two strings, code first and then title, which
 * CREATOR reads back in the same order.
 */
package com.ixrevan.sns.internal.features.data.model.common.remote

import android.os.Parcel
import android.os.Parcelable

/** One language the backend offers: its code and the name it is shown under. */
data class RemoteLanguage(val lang: String, val title: String) : Parcelable {
    override fun describeContents() = 0

    /**
     * Swapping these two writes without also changing createFromParcel would exchange code and
     * title on the way back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lang)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RemoteLanguage> {
            // Both fields are non-null, so a parcel this class wrote never holds null here for the
            // !! to reject.
            override fun createFromParcel(source: Parcel) = RemoteLanguage(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<RemoteLanguage>(size)
        }
    }
}

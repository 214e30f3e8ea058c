/*
 * Sends the verification target through a parcel as its constant name, which CREATOR turns back
 * into the same enum constant.
 */
package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** What a verification code is sent to. */
enum class ValidationIdentifierType : Parcelable {
    EMAIL, PHONE;

    override fun describeContents() = 0
    /**
     * Writing the name rather than the ordinal keeps a parcel readable if constants are reordered,
     * though not if one is renamed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ValidationIdentifierType> {
            // valueOf throws on a name that matches no constant, and the !! throws when the parcel
            // holds a null string.
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ValidationIdentifierType>(size)
        }
    }
}

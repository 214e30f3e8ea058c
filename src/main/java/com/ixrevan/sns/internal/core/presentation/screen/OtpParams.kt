package com.ixrevan.sns.internal.core.presentation.screen

import android.os.Parcel
import android.os.Parcelable

/** How long a code must be. */
data class OtpSettings(val codeLength: Int?)

/** How long to wait before a code may be sent again. */
data class ResendSettings(val timeoutSeconds: Int?)

/**
 * What the code screen is opened with: where the code went, its settings, when a new code may be asked for
 * ([resendEndAtMs] wins over the timeout), and the error of the code entered before.
 */
data class OtpParams(
    val destination: String?,
    val resendSettings: ResendSettings?,
    val resendEndAtMs: Long?,
    val settings: OtpSettings?,
    val error: String?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destination)
        dest.writeValue(resendSettings?.timeoutSeconds)
        dest.writeValue(resendEndAtMs)
        dest.writeValue(settings?.codeLength)
        dest.writeString(error)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OtpParams> {
            override fun createFromParcel(source: Parcel): OtpParams {
                val loader = OtpParams::class.java.classLoader
                return OtpParams(
                    source.readString(),
                    (source.readValue(loader) as Int?)?.let(::ResendSettings),
                    source.readValue(loader) as Long?,
                    (source.readValue(loader) as Int?)?.let(::OtpSettings),
                    source.readString(),
                )
            }
            override fun newArray(size: Int) = arrayOfNulls<OtpParams>(size)
        }
    }
}

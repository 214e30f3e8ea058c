package com.ixrevan.sns.internal.features.data.model.common

import android.os.Parcel
import android.os.Parcelable

/** Which instructions a step asks for: its step and scene, document type and country, logo and look. */
data class IntroParams(
    val step: String,
    val scene: String,
    val type: String?,
    val countryCode: String?,
    val logoUrl: String?,
    val showDarkScreen: Boolean,
    val docs: List<String>?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(step)
        dest.writeString(scene)
        dest.writeString(type)
        dest.writeString(countryCode)
        dest.writeString(logoUrl)
        dest.writeInt(if (showDarkScreen) 1 else 0)
        dest.writeStringList(docs)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntroParams> {
            override fun createFromParcel(source: Parcel) = IntroParams(
                source.readString()!!, source.readString()!!, source.readString(), source.readString(),
                source.readString(), source.readInt() == 1, source.createStringArrayList(),
            )
            override fun newArray(size: Int) = arrayOfNulls<IntroParams>(size)
        }
    }
}

/** Whether a flow shows instructions before a step; a document's back side follows its step. */
object IntroConfigUtils {
    @JvmStatic
    fun showIntroScreen(config: AppConfig, step: String, @Suppress("UNUSED_PARAMETER") isBackside: Boolean): Boolean =
        step in config.introSteps
}

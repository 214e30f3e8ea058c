package com.ixrevan.sns.internal.features.presentation.main

import android.os.Parcelable
import com.ixrevan.sns.internal.core.presentation.intro.LayoutParams
import com.ixrevan.sns.internal.features.data.model.common.IntroParams

/** The instructions screen to show before a step. */
data class Instructions(val layoutParams: LayoutParams, val showDarkScreen: Boolean, val docs: List<String>?)

/** What the flow does once the instructions are done. */
interface AfterInstructionsAction : Parcelable

/** A payload that carries the params of the instructions still to show before it. */
interface PayloadWithInstructions {
    var instructionsParams: IntroParams?
}

/** Instructions for [step] were completed ([success]) or left; [payload] goes on. */
data class InstructionsCompletedAction(val success: Boolean, val payload: Parcelable, val step: String) : AfterInstructionsAction {
    override fun describeContents() = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeParcelable(payload, flags)
        dest.writeString(step)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InstructionsCompletedAction> {
            override fun createFromParcel(source: android.os.Parcel) = InstructionsCompletedAction(
                source.readInt() == 1,
                source.readParcelable(InstructionsCompletedAction::class.java.classLoader)!!,
                source.readString()!!,
            )
            override fun newArray(size: Int) = arrayOfNulls<InstructionsCompletedAction>(size)
        }
    }
}

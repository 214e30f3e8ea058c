package com.ixrevan.sns.internal.core.presentation.screen.navigation

import android.os.Parcel
import android.os.Parcelable
import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType

/** A screen a ScreenStack can pop back to. */
interface PopTarget : Parcelable

/** One entry of the navigation ScreenStack; ScreenFragment shows it as a child fragment. */
interface NavigationScreen : PopTarget

/** A screen without data: it parcels to nothing and reads back as the same object. */
abstract class DatalessScreen : NavigationScreen {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

internal class SameScreenCreator<T : DatalessScreen>(private val screen: T) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel) = screen

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int) = arrayOfNulls<DatalessScreen>(size) as Array<T?>
}

/** Entering the e-mail address to verify. */
object EmailScreen : DatalessScreen() {
    @JvmField
    val CREATOR: Parcelable.Creator<EmailScreen> = SameScreenCreator(EmailScreen)
}

/** Entering the phone number to verify. */
object PhoneScreen : DatalessScreen() {
    @JvmField
    val CREATOR: Parcelable.Creator<PhoneScreen> = SameScreenCreator(PhoneScreen)
}

/** The outcome of an e-mail or phone verification. */
data class ResultScreen(val identifierType: ValidationIdentifierType, val isRejected: Boolean) : NavigationScreen {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        identifierType.writeToParcel(dest, flags)
        dest.writeInt(if (isRejected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResultScreen> {
            override fun createFromParcel(source: Parcel) =
                ResultScreen(ValidationIdentifierType.CREATOR.createFromParcel(source), source.readInt() == 1)
            override fun newArray(size: Int) = arrayOfNulls<ResultScreen>(size)
        }
    }
}

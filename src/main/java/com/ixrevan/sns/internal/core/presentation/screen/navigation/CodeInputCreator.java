/*
 * Rebuilds a CodeInput from a parcel by reading a string first and then the identifier type, which
 * ValidationIdentifierType's creator reads back by its name.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

/**
 * Reads a CodeInput screen in the order CodeInput.writeToParcel writes it.
 */
public final class CodeInputCreator implements Parcelable.Creator<CodeInput> {

    @Override
    public CodeInput createFromParcel(Parcel parcel) {
        // The order of reads is fixed, and an unknown type name makes valueOf throw.
        return new CodeInput(parcel.readString(), ValidationIdentifierType.CREATOR.createFromParcel(parcel));
    }

    @Override
    public CodeInput[] newArray(int size) {
        return new CodeInput[size];
    }
}

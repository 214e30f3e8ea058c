/*
 * Rebuilds an Instructions screen by passing four strings, read one after another, to its
 * constructor in that same order.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an Instructions screen in the order Instructions.writeToParcel writes it.
 */
public final class InstructionsCreator implements Parcelable.Creator<Instructions> {

    @Override
    public Instructions createFromParcel(Parcel parcel) {
        // Java evaluates arguments left to right, so each readString takes the next string from
        // the parcel.
        return new Instructions(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
    }

    @Override
    public Instructions[] newArray(int size) {
        return new Instructions[size];
    }
}

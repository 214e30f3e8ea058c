/*
 * Parcelable navigation screen for entering a code tied to an identifier and a verification type.
 * Equality covers both fields. writeToParcel writes the identifier string first and then lets the
 * type write itself, so CodeInputCreator must read them back in that same order.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sns.internal.features.data.model.common.ValidationIdentifierType;

import kotlin.jvm.internal.Intrinsics;

public final class CodeInput implements NavigationScreen {

    public static final Parcelable.Creator<CodeInput> CREATOR = new CodeInputCreator();

    public final String identifier;

    public final ValidationIdentifierType verificationType;

    public CodeInput(String identifier, ValidationIdentifierType validationIdentifierType) {
        this.identifier = identifier;
        this.verificationType = validationIdentifierType;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CodeInput)) {
            return false;
        }
        CodeInput codeInput = (CodeInput) obj;
        // The verification type is compared by identity, not with areEqual.
        return Intrinsics.areEqual(this.identifier, codeInput.identifier) && this.verificationType == codeInput.verificationType;
    }

    public int hashCode() {
        // Both fields are dereferenced, so neither may be null when the screen is hashed.
        return (this.identifier.hashCode() * 31) + this.verificationType.hashCode();
    }

    public String toString() {
        return "CodeInput(identifier=" + this.identifier + ", verificationType=" + this.verificationType + ')';
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.identifier);
        // The type writes its own representation, so reading it back depends on that type's parcel
        // format.
        this.verificationType.writeToParcel(parcel, i);
    }
}

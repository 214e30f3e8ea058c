/*
 * Parcelable navigation screen describing an instructions step through a step, a scene, an
 * optional document type and an optional country code. Equality compares all four strings.
 * writeToParcel writes them in declaration order, which InstructionsCreator must mirror when
 * reading.
 */
package com.ixrevan.sns.internal.core.presentation.screen.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrevan.sentry.HashUtil;

import kotlin.jvm.internal.Intrinsics;

public final class Instructions implements NavigationScreen {

    public static final Parcelable.Creator<Instructions> CREATOR = new InstructionsCreator();

    public final String step;

    public final String scene;

    public final String documentType;

    public final String countryCode;

    public Instructions(String step, String scene, String documentType, String countryCode) {
        this.step = step;
        this.scene = scene;
        this.documentType = documentType;
        this.countryCode = countryCode;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Instructions)) {
            return false;
        }
        Instructions instructions = (Instructions) obj;
        return Intrinsics.areEqual(this.step, instructions.step) && Intrinsics.areEqual(this.scene, instructions.scene) && Intrinsics.areEqual(this.documentType, instructions.documentType) && Intrinsics.areEqual(this.countryCode, instructions.countryCode);
    }

    public int hashCode() {
        // Starts from step's hash times 31 and mixes in scene through HashUtil.combineHash. It
        // then adds documentType and countryCode with the same 31 multiplier, counting a null as
        // 0. step is dereferenced, so it must be non-null.
        int combined = HashUtil.combineHash(this.scene, this.step.hashCode() * 31, 31);
        int result = (combined + (documentType == null ? 0 : documentType.hashCode())) * 31;
        return result + (countryCode != null ? countryCode.hashCode() : 0);
    }

    public String toString() {
        // The output matches the data-class style used by the other screens, for example
        // Instructions(step=s, scene=c, documentType=null, countryCode=null).
        StringBuilder builder = new StringBuilder("Instructions(step=").append(step).append(", scene=").append(scene).append(", documentType=");
        builder.append(documentType);
        builder.append(", countryCode=");
        builder.append(countryCode);
        builder.append(')');
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.step);
        parcel.writeString(this.scene);
        // Parcel.writeString accepts null, so a missing document type or country code round-trips
        // as null.
        parcel.writeString(this.documentType);
        parcel.writeString(this.countryCode);
    }
}

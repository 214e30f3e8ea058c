/*
 * Immutable UI state holding a title, subtitle, cancel label and an integer progress, compared on
 * all four fields.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdReadingState extends UiStateBase {

    public final CharSequence title;

    public final CharSequence subtitle;

    public final CharSequence actionCancel;
    /**
     * Stored as given; no range is enforced here.
     */
    public final int progress;

    public MrtdReadingState(CharSequence title, CharSequence subtitle, CharSequence actionCancel, int progress) {
        this.title = title;
        this.subtitle = subtitle;
        this.actionCancel = actionCancel;
        this.progress = progress;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MrtdReadingState)) {
            return false;
        }
        MrtdReadingState mrtdReadingState = (MrtdReadingState) obj;
        // Progress is compared with ==, so two states with the same texts but progress 40 and 41
        // are unequal.
        return Intrinsics.areEqual(this.title, mrtdReadingState.title) && Intrinsics.areEqual(this.subtitle, mrtdReadingState.subtitle) && Intrinsics.areEqual(this.actionCancel, mrtdReadingState.actionCancel) && this.progress == mrtdReadingState.progress;
    }

    @Override
    public final int hashCode() {
        CharSequence charSequence = this.title;
        int hashCode = (charSequence == null ? 0 : charSequence.hashCode()) * 31;
        CharSequence charSequence2 = this.subtitle;
        int hashCode2 = (hashCode + (charSequence2 == null ? 0 : charSequence2.hashCode())) * 31;
        CharSequence charSequence3 = this.actionCancel;
        // The texts are chained with 31 as in the other states, and progress is then added with
        // weight 1; with all texts null and progress 50 the hash is 50.
        return Integer.hashCode(this.progress) + ((hashCode2 + (charSequence3 != null ? charSequence3.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        CharSequence charSequence = this.title;
        CharSequence charSequence2 = this.subtitle;
        CharSequence charSequence3 = this.actionCancel;
        int i = this.progress;
        // Null texts print as "null", and progress prints as its decimal value.
        StringBuilder builder = new StringBuilder("Reading(title=").append(charSequence).append(", subtitle=").append(charSequence2).append(", actionCancel=");
        builder.append(charSequence3);
        builder.append(", progress=");
        builder.append(i);
        builder.append(")");
        return builder.toString();
    }
}

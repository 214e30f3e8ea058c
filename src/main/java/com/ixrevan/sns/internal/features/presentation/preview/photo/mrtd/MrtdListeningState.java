/*
 * Immutable UI state holding a title, subtitle and cancel label, compared field by field with
 * null-safe equals.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdListeningState extends UiStateBase {

    public final CharSequence title;

    public final CharSequence subtitle;

    public final CharSequence actionCancel;

    /**
     * Any of the three labels may be null; no argument is checked.
     */
    public MrtdListeningState(CharSequence title, CharSequence subtitle, CharSequence actionCancel) {
        this.title = title;
        this.subtitle = subtitle;
        this.actionCancel = actionCancel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MrtdListeningState)) {
            return false;
        }
        MrtdListeningState mrtdListeningState = (MrtdListeningState) obj;
        // CharSequence fields compare through their own equals, so styled text and a plain String
        // with the same characters are not equal.
        return Intrinsics.areEqual(this.title, mrtdListeningState.title) && Intrinsics.areEqual(this.subtitle, mrtdListeningState.subtitle) && Intrinsics.areEqual(this.actionCancel, mrtdListeningState.actionCancel);
    }

    @Override
    public final int hashCode() {
        CharSequence charSequence = this.title;
        // title is weighted 31 * 31 = 961, subtitle 31 and actionCancel 1, and nulls add 0, so
        // hashes of 1, 2 and 3 give 961 + 62 + 3 = 1026.
        int hashCode = (charSequence == null ? 0 : charSequence.hashCode()) * 31;
        CharSequence charSequence2 = this.subtitle;
        int hashCode2 = (hashCode + (charSequence2 == null ? 0 : charSequence2.hashCode())) * 31;
        CharSequence charSequence3 = this.actionCancel;
        return hashCode2 + (charSequence3 != null ? charSequence3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        CharSequence charSequence = this.title;
        CharSequence charSequence2 = this.subtitle;
        CharSequence charSequence3 = this.actionCancel;
        // Null fields are appended as the text "null".
        StringBuilder builder = new StringBuilder("Listening(title=").append(charSequence).append(", subtitle=").append(charSequence2).append(", actionCancel=");
        return builder.append(charSequence3).append(")").toString();
    }
}

/*
 * Immutable UI state for the MRTD introduction, holding a title, body text and labels for the
 * more, start and skip actions; any field may be null.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdIntroState extends UiStateBase {

    public final CharSequence title;

    public final CharSequence bodyMarkdown;

    public final CharSequence actionMore;

    public final CharSequence actionStart;

    public final CharSequence actionSkip;

    /**
     * Stores the arguments as given, with no checks.
     */
    public MrtdIntroState(CharSequence title, CharSequence bodyMarkdown, CharSequence actionMore, CharSequence actionStart, CharSequence actionSkip) {
        this.title = title;
        this.bodyMarkdown = bodyMarkdown;
        this.actionMore = actionMore;
        this.actionStart = actionStart;
        this.actionSkip = actionSkip;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MrtdIntroState)) {
            return false;
        }
        MrtdIntroState mrtdIntroState = (MrtdIntroState) obj;
        // All five fields must match under null-safe equals; a String and a styled CharSequence
        // with the same characters count as different.
        return Intrinsics.areEqual(this.title, mrtdIntroState.title) && Intrinsics.areEqual(this.bodyMarkdown, mrtdIntroState.bodyMarkdown) && Intrinsics.areEqual(this.actionMore, mrtdIntroState.actionMore) && Intrinsics.areEqual(this.actionStart, mrtdIntroState.actionStart) && Intrinsics.areEqual(this.actionSkip, mrtdIntroState.actionSkip);
    }

    @Override
    public final int hashCode() {
        CharSequence charSequence = this.title;
        // A chain with multiplier 31: title ends up weighted 31^4 = 923521, bodyMarkdown 29791,
        // actionMore 961, actionStart 31 and actionSkip 1, and a null field adds 0.
        int hashCode = (charSequence == null ? 0 : charSequence.hashCode()) * 31;
        CharSequence charSequence2 = this.bodyMarkdown;
        int hashCode2 = (hashCode + (charSequence2 == null ? 0 : charSequence2.hashCode())) * 31;
        CharSequence charSequence3 = this.actionMore;
        int hashCode3 = (hashCode2 + (charSequence3 == null ? 0 : charSequence3.hashCode())) * 31;
        CharSequence charSequence4 = this.actionStart;
        int hashCode4 = (hashCode3 + (charSequence4 == null ? 0 : charSequence4.hashCode())) * 31;
        CharSequence charSequence5 = this.actionSkip;
        // For example, with only actionSkip set and its hash being 7, the result is 7.
        return hashCode4 + (charSequence5 != null ? charSequence5.hashCode() : 0);
    }

    @Override
    public final String toString() {
        CharSequence charSequence = this.title;
        CharSequence charSequence2 = this.bodyMarkdown;
        CharSequence charSequence3 = this.actionMore;
        CharSequence charSequence4 = this.actionStart;
        CharSequence charSequence5 = this.actionSkip;
        // Null fields are appended as the text "null".
        StringBuilder builder = new StringBuilder("Intro(title=").append(charSequence).append(", bodyMarkdown=").append(charSequence2).append(", actionMore=");
        builder.append(charSequence3).append(", actionStart=").append(charSequence4).append(", actionSkip=");
        return builder.append(charSequence5).append(")").toString();
    }
}

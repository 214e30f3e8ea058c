/*
 * Immutable UI state for a failed read, holding a title, retry and skip action labels and a
 * fallback document. Two states are equal only when all four fields match under null-safe equals,
 * and any of them may be null.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdErrorState extends UiStateBase {

    public final CharSequence title;

    public final CharSequence actionRetry;

    public final CharSequence actionSkip;

    /**
     * Held with the error and compared with MrtdDocument's own equals; a null document hashes to
     * 0.
     */
    public final MrtdDocument fallbackDocument;

    public MrtdErrorState(CharSequence title, CharSequence actionRetry, CharSequence actionSkip, MrtdDocument fallbackDocument) {
        this.title = title;
        this.actionRetry = actionRetry;
        this.actionSkip = actionSkip;
        this.fallbackDocument = fallbackDocument;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MrtdErrorState)) {
            return false;
        }
        MrtdErrorState mrtdErrorState = (MrtdErrorState) obj;
        // Text fields compare with their own equals, so a String and a styled CharSequence with
        // the same characters are unequal.
        return Intrinsics.areEqual(this.title, mrtdErrorState.title) && Intrinsics.areEqual(this.actionRetry, mrtdErrorState.actionRetry) && Intrinsics.areEqual(this.actionSkip, mrtdErrorState.actionSkip) && Intrinsics.areEqual(this.fallbackDocument, mrtdErrorState.fallbackDocument);
    }

    @Override
    public final int hashCode() {
        CharSequence charSequence = this.title;
        // 961 is 31 * 31, so title is weighted as if a zero-hash field sat between it and
        // actionRetry; with a title hash of 1 and every other field null, the result is 961.
        int hashCode = (charSequence == null ? 0 : charSequence.hashCode()) * 961;
        CharSequence charSequence2 = this.actionRetry;
        int hashCode2 = (hashCode + (charSequence2 == null ? 0 : charSequence2.hashCode())) * 31;
        CharSequence charSequence3 = this.actionSkip;
        int hashCode3 = (hashCode2 + (charSequence3 == null ? 0 : charSequence3.hashCode())) * 31;
        MrtdDocument mrtdDocument = this.fallbackDocument;
        return hashCode3 + (mrtdDocument != null ? mrtdDocument.hashCode() : 0);
    }

    @Override
    public final String toString() {
        CharSequence charSequence = this.title;
        CharSequence charSequence2 = this.actionRetry;
        CharSequence charSequence3 = this.actionSkip;
        MrtdDocument mrtdDocument = this.fallbackDocument;
        // subtitle=null is literal text here, not a field value.
        StringBuilder builder = new StringBuilder("Error(title=").append(charSequence).append(", subtitle=null, actionRetry=").append(charSequence2).append(", actionSkip=");
        builder.append(charSequence3);
        builder.append(", fallbackDocument=");
        builder.append(mrtdDocument);
        builder.append(")");
        return builder.toString();
    }
}

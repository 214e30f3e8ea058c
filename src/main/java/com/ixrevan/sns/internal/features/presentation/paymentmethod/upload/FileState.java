/*
 * Describes one file slot: the document in it, if any, whether it may be skipped and whether it
 * reacts to taps. The builder sets isClickable to false for both slots while an upload runs.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sentry.android.HashUtils;
import com.ixrevan.sns.internal.features.domain.documents.UploadableDocument;

import kotlin.jvm.internal.Intrinsics;

public final class FileState {
    /**
     * Null when the slot is empty. A waiting document may be a copy with ReadyStatus made by the
     * builder.
     */
    public final UploadableDocument doc;
    public final boolean isOptional;
    public final boolean isClickable;

    public FileState(UploadableDocument doc, boolean isOptional, boolean isClickable) {
        this.doc = doc;
        this.isOptional = isOptional;
        this.isClickable = isClickable;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileState)) {
            return false;
        }
        FileState fileState = (FileState) other;
        return Intrinsics.areEqual(this.doc, fileState.doc) && this.isOptional == fileState.isOptional && this.isClickable == fileState.isClickable;
    }

    // The constant "true" stands for the always-enabled state.
    @Override
    public final int hashCode() {
        UploadableDocument doc = this.doc;
        return Boolean.hashCode(this.isClickable) + HashUtils.hashCombine(this.isOptional, HashUtils.hashCombine(true, (doc == null ? 0 : doc.hashCode()) * 31, 31), 31);
    }

    /**
     * Prints isEnabled=true to match the constant in hashCode, though the class has no such field.
     */
    @Override
    public final String toString() {
        return "FileState(doc=" + this.doc + ", isEnabled=true, isOptional=" + this.isOptional + ", isClickable=" + this.isClickable + ")";
    }
}

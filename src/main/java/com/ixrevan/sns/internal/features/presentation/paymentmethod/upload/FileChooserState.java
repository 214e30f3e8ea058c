/*
 * Groups the chooser's texts, its accepted-file-formats line and its two file slots. The second
 * slot is null when DocUploadStateBuilder hides it, and equals, hashCode and toString all tolerate
 * that.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.internal.Intrinsics;

public final class FileChooserState {
    public final FileBinderTexts texts;
    /**
     * Null when the formats string is missing.
     */
    public final CharSequence fileFormats;
    public final FileState file1;
    /**
     * Null means the second slot is not shown. Otherwise its isOptional flag tells whether it may
     * be skipped.
     */
    public final FileState file2;

    public FileChooserState(FileBinderTexts texts, String fileFormats, FileState file1, FileState file2) {
        this.texts = texts;
        this.fileFormats = fileFormats;
        this.file1 = file1;
        this.file2 = file2;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileChooserState)) {
            return false;
        }
        FileChooserState fileChooserState = (FileChooserState) other;
        return Intrinsics.areEqual(this.texts, fileChooserState.texts) && Intrinsics.areEqual(this.fileFormats, fileChooserState.fileFormats) && Intrinsics.areEqual(this.file1, fileChooserState.file1) && Intrinsics.areEqual(this.file2, fileChooserState.file2);
    }

    @Override
    public final int hashCode() {
        // texts is hashed without a null check, so it must be non-null. The other three fields add
        // 0 when null.
        int hash = this.texts.hashCode() * 31;
        CharSequence fileFormats = this.fileFormats;
        int hash2 = (hash + (fileFormats == null ? 0 : fileFormats.hashCode())) * 31;
        FileState file1 = this.file1;
        int hash3 = (hash2 + (file1 == null ? 0 : file1.hashCode())) * 31;
        FileState file2 = this.file2;
        return hash3 + (file2 != null ? file2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FileChooserState(texts=" + this.texts + ", fileFormats=" + this.fileFormats + ", file1=" + this.file1 + ", file2=" + this.file2 + ")";
    }
}

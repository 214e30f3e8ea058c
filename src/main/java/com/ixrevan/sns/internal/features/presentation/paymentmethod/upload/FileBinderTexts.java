/*
 * Holds the seven labels a file slot may show: add-file prompts, slot labels, upload and
 * processing states, and the optional suffix, with plain and optional variants where both exist.
 * DocUploadStateBuilder fills it from dynamic strings, so any field may be null. equals, hashCode
 * and toString all treat the fields as nullable.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.internal.Intrinsics;

public final class FileBinderTexts {
    public final CharSequence addFileLabel;
    public final CharSequence optionalAddFileLabel;
    public final CharSequence documentLabel;
    public final CharSequence optionalDocumentLabel;
    public final CharSequence uploadingLabel;
    public final CharSequence processingLabel;
    public final CharSequence optionalSuffix;

    /**
     * All seven parameters are Strings in a fixed order, so swapped arguments compile unnoticed.
     * The builder passes them in this same order.
     */
    public FileBinderTexts(String addFileLabel, String optionalAddFileLabel, String documentLabel, String optionalDocumentLabel, String uploadingLabel, String processingLabel, String optionalSuffix) {
        this.addFileLabel = addFileLabel;
        this.optionalAddFileLabel = optionalAddFileLabel;
        this.documentLabel = documentLabel;
        this.optionalDocumentLabel = optionalDocumentLabel;
        this.uploadingLabel = uploadingLabel;
        this.processingLabel = processingLabel;
        this.optionalSuffix = optionalSuffix;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileBinderTexts)) {
            return false;
        }
        FileBinderTexts fileBinderTexts = (FileBinderTexts) other;
        // Compares every label with null-aware equality, so two missing labels count as equal.
        return Intrinsics.areEqual(this.addFileLabel, fileBinderTexts.addFileLabel) && Intrinsics.areEqual(this.optionalAddFileLabel, fileBinderTexts.optionalAddFileLabel) && Intrinsics.areEqual(this.documentLabel, fileBinderTexts.documentLabel) && Intrinsics.areEqual(this.optionalDocumentLabel, fileBinderTexts.optionalDocumentLabel) && Intrinsics.areEqual(this.uploadingLabel, fileBinderTexts.uploadingLabel) && Intrinsics.areEqual(this.processingLabel, fileBinderTexts.processingLabel) && Intrinsics.areEqual(this.optionalSuffix, fileBinderTexts.optionalSuffix);
    }

    /**
     * Folds the fields in declaration order, multiplying by 31 before adding each next field and
     * using 0 for null. Example: with only optionalSuffix set, the result is its hash alone. With
     * only addFileLabel set, with hash h, the result is h times 31 to the sixth power, wrapped to
     * int.
     */
    @Override
    public final int hashCode() {
        CharSequence addFileLabel = this.addFileLabel;
        int hash = (addFileLabel == null ? 0 : addFileLabel.hashCode()) * 31;
        CharSequence optionalAddFileLabel = this.optionalAddFileLabel;
        int hash2 = (hash + (optionalAddFileLabel == null ? 0 : optionalAddFileLabel.hashCode())) * 31;
        CharSequence documentLabel = this.documentLabel;
        int hash3 = (hash2 + (documentLabel == null ? 0 : documentLabel.hashCode())) * 31;
        CharSequence optionalDocumentLabel = this.optionalDocumentLabel;
        int hash4 = (hash3 + (optionalDocumentLabel == null ? 0 : optionalDocumentLabel.hashCode())) * 31;
        CharSequence uploadingLabel = this.uploadingLabel;
        int hash5 = (hash4 + (uploadingLabel == null ? 0 : uploadingLabel.hashCode())) * 31;
        CharSequence processingLabel = this.processingLabel;
        int hash6 = (hash5 + (processingLabel == null ? 0 : processingLabel.hashCode())) * 31;
        CharSequence optionalSuffix = this.optionalSuffix;
        return hash6 + (optionalSuffix != null ? optionalSuffix.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FileBinderTexts(addFileLabel=" + this.addFileLabel + ", optionalAddFileLabel=" + this.optionalAddFileLabel + ", documentLabel=" + this.documentLabel + ", optionalDocumentLabel=" + this.optionalDocumentLabel + ", uploadingLabel=" + this.uploadingLabel + ", processingLabel=" + this.processingLabel + ", optionalSuffix=" + this.optionalSuffix + ")";
    }
}

/*
 * Immutable view state for the bank-card document upload screen, which DocUploadStateBuilder
 * builds from dynamic strings and the chosen files. It nests a FileChooserState for the file slots
 * and a ButtonState for the primary button. Its equals, hashCode and toString cover all six fields
 * in the same order.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;


public final class DocUpload extends DocUploadBase {
    public final String title;
    public final String subtitle;
    /**
     * Arrives as Spanned, the HTML-formatted body. It is null when the body string is missing.
     */
    public final CharSequence body;
    /**
     * Null when the disclaimer string is missing.
     */
    public final CharSequence disclaimer;
    public final FileChooserState fileChooser;
    public final ButtonState primaryButton;

    public DocUpload(String title, String subtitle, Spanned body, String disclaimer, FileChooserState fileChooser, ButtonState primaryButton) {
        this.title = title;
        this.subtitle = subtitle;
        this.body = body;
        this.disclaimer = disclaimer;
        this.fileChooser = fileChooser;
        this.primaryButton = primaryButton;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DocUpload)) {
            return false;
        }
        DocUpload docUpload = (DocUpload) other;
        return Intrinsics.areEqual(this.title, docUpload.title) && Intrinsics.areEqual(this.subtitle, docUpload.subtitle) && Intrinsics.areEqual(this.body, docUpload.body) && Intrinsics.areEqual(this.disclaimer, docUpload.disclaimer) && Intrinsics.areEqual(this.fileChooser, docUpload.fileChooser) && Intrinsics.areEqual(this.primaryButton, docUpload.primaryButton);
    }

    /**
     * title, subtitle, fileChooser and primaryButton are dereferenced without null checks, so
     * hashing throws NullPointerException if any of them is null. The builder substitutes empty
     * strings for a missing title or subtitle.
     */
    @Override
    public final int hashCode() {
        int hash = ((this.title.hashCode() * 31) + this.subtitle.hashCode()) * 31;
        CharSequence body = this.body;
        int hash2 = (hash + (body == null ? 0 : body.hashCode())) * 31;
        CharSequence disclaimer = this.disclaimer;
        return ((((hash2 + (disclaimer != null ? disclaimer.hashCode() : 0)) * 31) + this.fileChooser.hashCode()) * 31) + this.primaryButton.hashCode();
    }

    @Override
    public final String toString() {
        String title = this.title;
        String subtitle = this.subtitle;
        CharSequence body = this.body;
        CharSequence disclaimer = this.disclaimer;
        FileChooserState fileChooser = this.fileChooser;
        ButtonState primaryButton = this.primaryButton;
        // Built step by step, but it yields the same single-line form as the other state classes'
        // toString.
        StringBuilder builder = new StringBuilder("DocUpload(title=");
        builder.append(title);
        builder.append(", subtitle=");
        builder.append(subtitle);
        builder.append(", body=");
        builder.append(body).append(", disclaimer=").append(disclaimer).append(", fileChooser=");
        return builder.append(fileChooser).append(", primaryButton=").append(primaryButton).append(")").toString();
    }
}

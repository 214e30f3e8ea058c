/*
 * UI event carrying the Document that finished uploading. Equality and hashing depend only on that
 * document.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.core.presentation.base.UiEvent;
import com.ixrevan.sns.internal.features.data.model.common.Document;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentUploaded implements UiEvent {
    public final Document document;

    public DocumentUploaded(Document document) {
        this.document = document;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentUploaded)) {
            return false;
        }
        return Intrinsics.areEqual(this.document, ((DocumentUploaded) obj).document);
    }

    /**
     * Dereferences document directly, so a null document makes hashing throw NullPointerException
     * even though equals accepts it.
     */
    @Override
    public final int hashCode() {
        return this.document.hashCode();
    }

    @Override
    public final String toString() {
        return "DocumentUploaded(document=" + this.document + ")";
    }
}

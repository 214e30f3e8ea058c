/*
 * UI action asking to remove the document at index. Equality and hashing use the index alone.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import com.ixrevan.sns.core.presentation.base.UiAction;



public final class RemoveDocument implements UiAction {
    public final int index;

    public RemoveDocument(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoveDocument)) {
            return false;
        }
        return this.index == ((RemoveDocument) obj).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        // Printed with the shorter name RemoveDoc rather than the class name.
        return "RemoveDoc(index=" + this.index + ")";
    }
}

/*
 * Screen action reporting an error together with the id-doc-set type it belongs to. Equality
 * covers both fields. hashCode dereferences both, so neither may be null when the object is
 * hashed, for example as a map key or set element.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo;

import kotlin.jvm.internal.Intrinsics;

public final class Failure implements ScreenAction {

    public final ErrorInfo error;

    public final String idDocSetType;

    public Failure(ErrorInfo errorModel, String idDocSetType) {
        this.error = errorModel;
        this.idDocSetType = idDocSetType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Failure)) {
            return false;
        }
        Failure failure = (Failure) obj;
        return Intrinsics.areEqual(this.error, failure.error) && Intrinsics.areEqual(this.idDocSetType, failure.idDocSetType);
    }

    public int hashCode() {
        // A combined hash for error hash 2 and type hash 7 is 2 * 31 + 7 = 69.
        return (this.error.hashCode() * 31) + this.idDocSetType.hashCode();
    }

    public String toString() {
        return "Failure(error=" + this.error + ", idDocSetType=" + this.idDocSetType + ")";
    }
}

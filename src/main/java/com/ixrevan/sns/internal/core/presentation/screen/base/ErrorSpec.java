/*
 * Value pairing an error with an optional id-doc-set type string. Instances are equal when both
 * fields match. Only idDocSetType may be null when hashing.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorSpec {

    public final ErrorInfo error;

    public final String idDocSetType;

    public ErrorSpec(ErrorInfo errorInfo, String idDocSetType) {
        this.error = errorInfo;
        this.idDocSetType = idDocSetType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorSpec)) {
            return false;
        }
        ErrorSpec errorSpec = (ErrorSpec) obj;
        if (!Intrinsics.areEqual(this.error, errorSpec.error)) {
            return false;
        }
        return Intrinsics.areEqual(this.idDocSetType, errorSpec.idDocSetType);
    }

    public int hashCode() {
        // With an error hash of 5 and a null idDocSetType, the result is 5 * 31 + 0 = 155.
        int result = this.error.hashCode() * 31;
        return result + (idDocSetType == null ? 0 : idDocSetType.hashCode());
    }

    public String toString() {
        return "ErrorSpec(error=" + this.error + ", idDocSetType=" + this.idDocSetType + ")";
    }
}

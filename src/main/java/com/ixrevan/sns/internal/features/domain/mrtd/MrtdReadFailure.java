/*
 * An MrtdFailure that wraps the exception from a failed read and exposes a message for display.
 * Equality and hashing depend only on the wrapped exception.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdReadFailure implements MrtdFailure {
    public final Throwable cause;
    public final String message;

    public MrtdReadFailure(Exception exception) {
        this.cause = exception;
        String unknownError = "Unknown error";
        if (exception != null) {
            String exceptionMessage = exception.getMessage();
            // A null exception and an exception with no message both yield "Unknown error".
            this.message = exceptionMessage == null ? unknownError : exceptionMessage;
            return;
        }
        this.message = unknownError;
    }

    @Override
    public final String getErrorMessage() {
        return this.message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MrtdReadFailure)) {
            return false;
        }
        // Two failures are equal when their causes are equal, and two null causes also count as
        // equal. The message is not compared.
        return Intrinsics.areEqual(this.cause, ((MrtdReadFailure) obj).cause);
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
        // A null cause hashes to 0, which agrees with equals treating two null causes as equal.
        if (th == null) {
            return 0;
        }
        return th.hashCode();
    }

    @Override
    public final String toString() {
        return "MRTDReadFailed(t=" + this.cause + ")";
    }
}

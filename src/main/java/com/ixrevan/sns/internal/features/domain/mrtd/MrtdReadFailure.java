package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdReadFailure implements MrtdFailure {
    public final Throwable cause;
    public final String message;

    /**
     * A null exception, or one whose message is null, gets "Unknown error".
     */
    public MrtdReadFailure(Exception exc) {
        this.cause = exc;
        String str = "Unknown error";
        if (exc != null) {
            String message2 = exc.getMessage();
            this.message = message2 == null ? str : message2;
            return;
        }
        this.message = str;
    }

    @Override
    public final String getErrorMessage() {
        return this.message;
    }

    /**
     * Equality and hashCode use only cause. The message is derived from cause, so it is not
     * compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MrtdReadFailure)) {
            return false;
        }
        return Intrinsics.areEqual(this.cause, ((MrtdReadFailure) obj).cause);
    }

    @Override
    public final int hashCode() {
        Throwable th = this.cause;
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

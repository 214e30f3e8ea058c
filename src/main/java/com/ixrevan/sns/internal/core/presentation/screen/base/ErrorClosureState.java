/*
 * Immutable value grouping an error, a finish reason, an outcome and an optional request key. Two
 * instances are equal when all four fields match, and hashCode agrees with that. Only requestKey
 * may be null when hashing; the other three are dereferenced.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.core.common.FinishReason;
import com.ixrevan.sns.internal.features.data.model.common.ErrorInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorClosureState {

    public final ErrorInfo error;

    public final FinishReason finishReason;

    public final Outcome outcome;

    public final String requestKey;

    public ErrorClosureState(ErrorInfo errorInfo, FinishReason finishReason, Outcome outcome, String requestKey) {
        this.error = errorInfo;
        this.finishReason = finishReason;
        this.outcome = outcome;
        this.requestKey = requestKey;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorClosureState)) {
            return false;
        }
        ErrorClosureState errorClosureState = (ErrorClosureState) obj;
        if (!Intrinsics.areEqual(this.error, errorClosureState.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishReason, errorClosureState.finishReason)) {
            return false;
        }
        // Outcome is compared by identity, not with areEqual, so two distinct Outcome instances
        // with equal content count as different.
        if (this.outcome != errorClosureState.outcome) {
            return false;
        }
        return Intrinsics.areEqual(this.requestKey, errorClosureState.requestKey);
    }

    public int hashCode() {
        // Folds each field in as h = h * 31 + fieldHash. For example, hashes 1, 2 and 3 with a
        // null key give ((1 * 31 + 2) * 31 + 3) * 31 + 0 = 31806.
        int result = ((((this.error.hashCode() * 31) + this.finishReason.hashCode()) * 31) + this.outcome.hashCode()) * 31;
        return result + (requestKey == null ? 0 : requestKey.hashCode());
    }

    public String toString() {
        // The label printed is ErrorClosure rather than the class name, so search logs for that
        // text.
        return "ErrorClosure(error=" + error + ", finishReason=" + finishReason + ", outcome=" + outcome + ", requestKey=" + requestKey + ")";
    }
}

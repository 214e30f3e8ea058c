/*
 * Immutable UI state for a finished read that carries only a title and is compared by that title.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class MrtdCompleteState extends UiStateBase {

    public final CharSequence title;

    public MrtdCompleteState(CharSequence title) {
        this.title = title;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof MrtdCompleteState) && Intrinsics.areEqual(this.title, ((MrtdCompleteState) obj).title);
    }

    @Override
    public final int hashCode() {
        CharSequence charSequence = this.title;
        // A null title hashes to 0; otherwise the title's hash is multiplied by 31, so a title
        // hashing to 10 gives 310.
        return (charSequence == null ? 0 : charSequence.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Complete(title=" + this.title + ", subtitle=" + null + ")";
    }
}

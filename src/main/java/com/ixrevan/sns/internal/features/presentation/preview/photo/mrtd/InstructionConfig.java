/*
 * Pairs an instruction resource id with a document type string as an immutable value with
 * field-by-field equality; the tips bottom sheet reads the id as its animation and the type as its
 * body text argument.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionConfig {
    public final int instructionRes;

    public final String idDocType;

    public InstructionConfig(int instructionRes, String idDocType) {
        this.instructionRes = instructionRes;
        this.idDocType = idDocType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InstructionConfig)) {
            return false;
        }
        InstructionConfig instructionConfig = (InstructionConfig) obj;
        return this.instructionRes == instructionConfig.instructionRes && Intrinsics.areEqual(this.idDocType, instructionConfig.idDocType);
    }

    @Override
    public final int hashCode() {
        // hashCode calls idDocType.hashCode() directly, so it needs a non-null type, while equals
        // accepts null; for example (2, "ID") gives 2331 + 2 * 31 = 2393.
        return this.idDocType.hashCode() + (Integer.hashCode(this.instructionRes) * 31);
    }

    @Override
    public final String toString() {
        return "Config(instructionRes=" + this.instructionRes + ", idDocType=" + this.idDocType + ")";
    }
}

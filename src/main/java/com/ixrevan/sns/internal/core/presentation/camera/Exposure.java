/*
 * Immutable value holding a current exposure level with its min and max bounds, compared and
 * hashed field by field.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

public final class Exposure {
    public final float current;
    public final float min;
    public final float max;

    /**
     * The no-argument form sets all three fields to 0.0f.
     */
    public Exposure() {
        this.current = 0.0f;
        this.min = 0.0f;
        this.max = 0.0f;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Exposure)) {
            return false;
        }
        Exposure exposure = (Exposure) obj;
        // Float.compare rather than == makes NaN equal to NaN and tells 0.0f apart from -0.0f,
        // which keeps equals consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.current, exposure.current) != 0) {
            return false;
        }
        if (Float.compare(this.min, exposure.min) != 0) {
            return false;
        }
        return Float.compare(this.max, exposure.max) == 0;
    }

    public int hashCode() {
        return (((Float.hashCode(this.current) * 31) + Float.hashCode(this.min)) * 31) + Float.hashCode(this.max);
    }

    public String toString() {
        return "Exposure(current=" + this.current + ", min=" + this.min + ", max=" + this.max + ')';
    }

    /**
     * Values are stored as given; nothing checks that current lies between min and max.
     */
    public Exposure(float current, float min, float max) {
        this.current = current;
        this.min = min;
        this.max = max;
    }
}

/*
 * Screen action asking to display an Instructions screen. Two actions are equal when their screens
 * are equal.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base;

import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions;

import kotlin.jvm.internal.Intrinsics;

public final class Show implements ScreenAction {

    public final Instructions screen;

    public Show(Instructions instructions) {
        this.screen = instructions;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Show) && Intrinsics.areEqual(this.screen, ((Show) obj).screen);
    }

    public int hashCode() {
        // Delegates to the screen's hash, so screen must be non-null when the action is hashed.
        return this.screen.hashCode();
    }

    public String toString() {
        return "Show(screen=" + this.screen + ')';
    }
}

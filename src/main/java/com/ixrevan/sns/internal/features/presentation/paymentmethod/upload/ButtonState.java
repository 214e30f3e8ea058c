/*
 * Immutable value for the screen's primary button: the title it shows and the action a tap
 * triggers. DocUploadStateBuilder creates one for each state it emits, with a null action while an
 * upload runs.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonState {
    public final CharSequence title;
    /**
     * Null while an upload runs. equals compares it by identity, which suits enum constants.
     */
    public final SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action action;

    public ButtonState(String title, SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action action) {
        this.title = title;
        this.action = action;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonState)) {
            return false;
        }
        ButtonState buttonState = (ButtonState) other;
        return Intrinsics.areEqual(this.title, buttonState.title) && this.action == buttonState.action;
    }

    /**
     * With both fields null the hash is 0. Otherwise it is the title's hash times 31 plus the
     * action's hash, with 0 for whichever field is null.
     */
    @Override
    public final int hashCode() {
        CharSequence title = this.title;
        int result = (title == null ? 0 : title.hashCode()) * 31;
        SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action action = this.action;
        return result + (action != null ? action.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ButtonState(title=" + this.title + ", action=" + this.action + ")";
    }
}

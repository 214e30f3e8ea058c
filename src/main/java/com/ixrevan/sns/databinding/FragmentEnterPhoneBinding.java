/*
 * Gives typed, final fields for the phone entry screen's input, primary button, subtitle and
 * title, all set once by the constructor; getRoot returns the root layout as its own type rather
 * than a plain View.
 */
package com.ixrevan.sns.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle2TextView;
import com.ixrevan.sns.core.widget.SNSTextInputEditText;

/** View binding of sns_fragment_video_ident_enter_phone.xml, built by EnterPhoneFragment. */
public final class FragmentEnterPhoneBinding implements ViewBinding {
    private final SNSBackgroundConstraintLayout rootView;
    public final SNSTextInputEditText phoneInput;
    public final SNSPrimaryButton primaryButton;
    public final SNSSubtitle2TextView subtitle;
    public final SNSH1TextView title;

    /**
     * Takes views already looked up in the layout and stores them exactly as given; nothing here
     * checks any of them for null.
     */
    public FragmentEnterPhoneBinding(SNSBackgroundConstraintLayout rootView, SNSTextInputEditText phoneInput, SNSPrimaryButton primaryButton, SNSSubtitle2TextView subtitle, SNSH1TextView title) {
        this.rootView = rootView;
        this.phoneInput = phoneInput;
        this.primaryButton = primaryButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    public SNSBackgroundConstraintLayout getRoot() {
        return rootView;
    }
}

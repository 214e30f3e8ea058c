package com.ixrevan.sns.databinding;

import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;
import com.ixrevan.sns.core.widget.SNSH1TextView;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;
import com.ixrevan.sns.core.widget.SNSSubtitle1TextView;

/** View binding of sns_fragment_payment_method_selector.xml, built by PaymentMethodSelectorFragment. */
public final class PaymentMethodSelectorBinding implements ViewBinding {
    private final SNSBackgroundConstraintLayout rootView;
    public final SNSPrimaryButton sNSContinue;
    public final RadioGroup sNSRadiogroup;
    public final SNSSubtitle1TextView sNSSection;
    public final SNSH1TextView sNSTitle;

    public PaymentMethodSelectorBinding(SNSBackgroundConstraintLayout rootView, SNSPrimaryButton sNSContinue, RadioGroup sNSRadiogroup, SNSSubtitle1TextView sNSSection, SNSH1TextView sNSTitle) {
        this.rootView = rootView;
        this.sNSContinue = sNSContinue;
        this.sNSRadiogroup = sNSRadiogroup;
        this.sNSSection = sNSSection;
        this.sNSTitle = sNSTitle;
    }

    @Override
    public SNSBackgroundConstraintLayout getRoot() {
        return rootView;
    }
}

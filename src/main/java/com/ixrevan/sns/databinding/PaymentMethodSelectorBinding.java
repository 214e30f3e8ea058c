/*
 * Gives typed, final fields for the payment method screen's views: the continue button, the radio
 * group, a section subtitle and the title. The constructor sets each once; getRoot returns the
 * root layout typed as its own class.
 */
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
    public final SNSPrimaryButton snsContinue;
    public final RadioGroup snsRadiogroup;
    public final SNSSubtitle1TextView snsSection;
    public final SNSH1TextView snsTitle;

    /**
     * Stores the views as given, one per field; nothing here checks them for null.
     */
    public PaymentMethodSelectorBinding(SNSBackgroundConstraintLayout rootView, SNSPrimaryButton snsContinue, RadioGroup snsRadiogroup, SNSSubtitle1TextView snsSection, SNSH1TextView snsTitle) {
        this.rootView = rootView;
        this.snsContinue = snsContinue;
        this.snsRadiogroup = snsRadiogroup;
        this.snsSection = snsSection;
        this.snsTitle = snsTitle;
    }

    @Override
    public SNSBackgroundConstraintLayout getRoot() {
        return rootView;
    }
}

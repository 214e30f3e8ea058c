/*
 * Holds a single view, the root layout, set once by the constructor; getRoot returns it typed as
 * SNSBackgroundConstraintLayout rather than a plain View.
 */
package com.ixrevan.sns.databinding;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout;

/** View binding of sns_fragment_mrtd_read.xml: its root. */
public final class SnsFragmentMrtdReadBinding implements ViewBinding {
    private final SNSBackgroundConstraintLayout rootView;

    public SnsFragmentMrtdReadBinding(SNSBackgroundConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public SNSBackgroundConstraintLayout getRoot() {
        return rootView;
    }
}

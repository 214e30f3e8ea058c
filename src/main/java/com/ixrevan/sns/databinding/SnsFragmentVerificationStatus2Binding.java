/*
 * inflate builds the layout from its resource, adds it to parent when asked, then passes the root
 * to bind, which finds the button, comment text and icon by id. These two are the only ways to get
 * an instance, as the constructor is private.
 */
package com.ixrevan.sns.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.R;
import com.ixrevan.sns.core.widget.SNSPrimaryButton;

/** View binding of sns_fragment_verification_status2.xml. */
public final class SnsFragmentVerificationStatus2Binding implements ViewBinding {
    private final LinearLayout rootView;
    public final SNSPrimaryButton snsPrimaryButton;
    public final TextView snsStatusComment;
    public final ImageView snsStatusIcon;

    private SnsFragmentVerificationStatus2Binding(LinearLayout rootView, SNSPrimaryButton snsPrimaryButton, TextView snsStatusComment, ImageView snsStatusIcon) {
        this.rootView = rootView;
        this.snsPrimaryButton = snsPrimaryButton;
        this.snsStatusComment = snsStatusComment;
        this.snsStatusIcon = snsStatusIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SnsFragmentVerificationStatus2Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view by hand afterwards, so parent must be
        // non-null whenever attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.sns_fragment_verification_status2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SnsFragmentVerificationStatus2Binding bind(View root) {
        // The cast expects the layout's root to be a LinearLayout; an id the layout lacks gives
        // null from findViewById, and that null is stored as is.
        return new SnsFragmentVerificationStatus2Binding((LinearLayout) root, root.findViewById(R.id.sns_primary_button), root.findViewById(R.id.sns_status_comment), root.findViewById(R.id.sns_status_icon));
    }
}

/*
 * Gives typed, final fields for the terms sheet's views: a toolbar, a scroll view with a text
 * view, a second scroll view named webContent and a web view. The constructor sets each once;
 * getRoot returns the bottom sheet root typed as its own class.
 */
package com.ixrevan.sns.databinding;

import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.ixrevan.sns.core.widget.SNSBottomSheetView;
import com.ixrevan.sns.core.widget.SNSTextView;
import com.ixrevan.sns.core.widget.SNSToolbarView;

/** View binding of sns_fragment_terms_and_conditions.xml, built by TermsAndConditionsDialog. */
public final class TermsAndConditionsBinding implements ViewBinding {
    private final SNSBottomSheetView rootView;
    public final NestedScrollView sv;
    public final SNSTextView tvTerms;
    public final SNSToolbarView toolbar;
    public final NestedScrollView webContent;
    public final WebView webView;

    /**
     * Stores the six views as given; nothing here checks them for null.
     */
    public TermsAndConditionsBinding(SNSBottomSheetView rootView, NestedScrollView sv, SNSTextView tvTerms, SNSToolbarView toolbar, NestedScrollView webContent, WebView webView) {
        this.rootView = rootView;
        this.sv = sv;
        this.tvTerms = tvTerms;
        this.toolbar = toolbar;
        this.webContent = webContent;
        this.webView = webView;
    }

    @Override
    public SNSBottomSheetView getRoot() {
        return rootView;
    }
}

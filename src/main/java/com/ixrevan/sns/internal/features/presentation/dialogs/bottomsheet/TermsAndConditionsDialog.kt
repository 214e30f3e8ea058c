/*
 * Shows agreement text in a bottom sheet that opens fully expanded, rendering the ARGS_DATA
 * argument either as HTML in a web view or as formatted text with clickable links in a text view.
 * onCreateView binds the required child views by hand into a binding that lives until
 * onDestroyView, and onViewCreated then fills those views and applies a themed horizontal margin.
 * The shown, close-button and dismissed analytics events all go through one lazily built tracker,
 * tagged with the document-set type found among the sibling fragments.
 */
package com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mtrading.R
import com.ixrevan.sns.R.drawable
import com.ixrevan.sns.R.id
import com.ixrevan.sns.R.layout
import com.ixrevan.sns.core.data.listener.SNSIconHandler
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.core.theme.SNSMetricElement
import com.ixrevan.sns.core.widget.SNSBottomSheetView
import com.ixrevan.sns.core.widget.SNSTextView
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.TermsAndConditionsBinding
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.Control
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.common.HtmlFormatter
import com.ixrevan.sns.internal.core.common.HtmlLinkDetector
import com.ixrevan.sns.internal.core.common.UrlOpener
import com.ixrevan.sns.internal.core.common.ViewUtils
import com.ixrevan.sns.internal.core.presentation.theme.ThemeNumberValue
import com.ixrevan.sns.internal.core.presentation.theme.ThemeCustomization
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity

import unnamed.ErrorLogger
import androidx.viewbinding.ViewBindings as ViewFinder

internal class TermsAndConditionsDialog : BottomSheetDialogFragment() {

    /**
     * Set only when every required view is found in onCreateView, and cleared in onDestroyView, so
     * every use goes through a null check.
     */
    var binding: TermsAndConditionsBinding? = null

    /**
     * Lazy, so the parent fragment manager is read only on first analytics use; after that the
     * value stays fixed for this instance.
     */
    private val idDocSetType by lazy { findIdDocSetType() }
    private val analyticsTracker by lazy { AnalyticsEvent(Screen.AgreementScreen, idDocSetType) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener { dialog: DialogInterface ->
                val sheetDialog = dialog as BottomSheetDialog
                // Looks up the Material sheet container; if it is absent, the sheet is not
                // expanded and no shown event is logged.
                sheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                    ?.let { bottomSheet ->
                        BottomSheetBehavior.from(bottomSheet).apply {
                            state = BottomSheetBehavior.STATE_EXPANDED
                        }
                        analyticsTracker.logShown(Screen.AgreementScreen, idDocSetType)
                    }
            }
        }
    }

    // Fires on every dismissal, including the close button, so a close click logs both a
    // control event and a dismissal. The fragment sets itself as the dialog's dismiss listener.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logDismiss()
    }

    private fun logDismiss() {
        analyticsTracker.logDismissed(Screen.AgreementScreen, idDocSetType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(layout.sns_fragment_terms_and_conditions, container, false)
        // Tracks the id being looked up so the error names the first missing view
        var missingId = R.id.sns_content
        // Each view is looked up only after the previous one is found, so the first null leaves
        // missingId on that id and falls through to the error below.
        val sv = ViewFinder.findChildViewById(root, missingId) as NestedScrollView?
        if (sv != null) {
            missingId = R.id.sns_text
            val tvTerms = ViewFinder.findChildViewById(root, missingId) as SNSTextView?
            if (tvTerms != null) {
                missingId = R.id.sns_toolbar
                val toolbar = ViewFinder.findChildViewById(root, missingId) as SNSToolbarView?
                if (toolbar != null) {
                    missingId = R.id.sns_web_content
                    val webContent = ViewFinder.findChildViewById(root, missingId) as NestedScrollView?
                    if (webContent != null) {
                        missingId = R.id.sns_webview
                        val webView = ViewFinder.findChildViewById(root, missingId) as WebView?
                        if (webView != null) {
                            // The root is cast without a check, so a layout with a different root
                            // type throws here instead of reaching the error log.
                            val sheetView = root as SNSBottomSheetView
                            binding = TermsAndConditionsBinding(sheetView, sv, tvTerms, toolbar, webContent, webView)
                            return sheetView
                        }
                    }
                }
            }
        }
        // Returning null leaves the fragment without a view, so onViewCreated is not called and
        // binding stays null.
        ErrorLogger.fail("Missing required view with ID: " + root.resources.getResourceName(missingId))
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { safeBinding ->
            setupToolbar(safeBinding.toolbar)
        }
        // With no ARGS_DATA nothing is loaded and neither content view is hidden.
        arguments?.getString(ARGS_DATA)?.let { data ->

            // HTML content is shown in the web view, anything else in the text view
            val isHtml = HtmlLinkDetector.htmlPattern.matcher(data).find()
            if (isHtml) {
                binding?.sv?.visibility = View.GONE
                binding?.webView?.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
            } else {
                binding?.webContent?.visibility = View.GONE
                binding?.tvTerms?.text = HtmlFormatter.format(data, requireContext())
                binding?.tvTerms?.let { textView ->
                    ViewUtils.onHyperLinkClick(textView) { url -> open(url) }
                }
            }
        }
        // Any missing step yields null and keeps the layout's padding: no customization, a theme
        // of another type, no such metric, or a value that is not a number.
        val displaySettings = ((FormJsonConfig.customization?.theme as? ThemeCustomization)
            ?.metrics
            ?.get(SNSMetricElement.SCREEN_HORIZONTAL_MARGIN.value) as? ThemeNumberValue)
            ?.value

        if (displaySettings != null) {
            // The value is truncated and used as raw pixels, so 16.7 becomes 16 px; only the left
            // and right padding of the web content change.
            val margin = displaySettings.toFloat().toInt()
            binding?.webContent?.let { content ->
                content.setPadding(margin, content.paddingTop, margin, content.paddingBottom)
            }
        }
    }

    private fun setupToolbar(toolbarView: SNSToolbarView) {
        val context = requireContext()
        // The icon handler may supply its own close icon; when it returns null, the bundled
        // drawable is used.
        val closeIcon = FormJsonConfig.iconHandler
            .onResolveIcon(context, SNSIconHandler.SNSCommonIcons.CLOSE.imageName)
            ?: context.resources.getDrawable(drawable.sns_ic_close, context.theme)
        toolbarView.setCloseButtonDrawable(closeIcon)
        toolbarView.setOnCloseButtonClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        analyticsTracker.logControl(Screen.AgreementScreen, idDocSetType, Control.CloseButton)
        dismiss()
    }

    /**
     * Only a host activity that implements UrlOpener receives the URL, and it must also be an
     * SNSAppActivity for the cast to succeed.
     */
    private fun open(url: String) {
        (activity as? UrlOpener)?.let { (it as SNSAppActivity).openUrl(url, true) }
    }

    companion object {

        /**
         * Key under which callers pass the agreement text in the fragment arguments.
         */
        const val ARGS_DATA = "ARGS_DATA"

    }

    private fun findIdDocSetType(): String {
        val displayableFragment: List<Fragment> = parentFragmentManager.fragments
        // findLast picks the provider that comes last among the parent manager's fragments; if
        // there is none, the fixed label TYPE_UNKNOWN is used.
        return (displayableFragment.findLast { it is IdDocSetTypeProvider } as? IdDocSetTypeProvider)?.idDocSetType ?: "TYPE_UNKNOWN"
    }

}

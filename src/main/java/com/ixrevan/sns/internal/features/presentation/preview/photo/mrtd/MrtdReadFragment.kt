/*
 * Hosts the MRTD NFC reading screen. It gets the document from its arguments and builds its view
 * model through a factory. The init block creates the NFC, content, exit-dialog and animation
 * helpers. Each helper gets a lambda instead of the view model itself, so the view model is only
 * read when the helper calls back. The document also decides the animation, the tips config and
 * the reader name reported in `openPayload`.
 */
package com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseFragment
import com.ixrevan.sns.core.widget.SNSBackgroundConstraintLayout
import com.ixrevan.sns.core.widget.SNSPrimaryButton
import com.ixrevan.sns.core.widget.SNSSecondaryButton
import com.ixrevan.sns.core.widget.SNSToolbarView
import com.ixrevan.sns.databinding.SnsFragmentMrtdReadBinding
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.presentation.nfc.NfcFragmentHelper
import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument
import com.ixrevan.sns.internal.features.data.model.common.MRTDInstructionType
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.nfc.R as NfcR
import java.util.Collections

internal class MrtdReadFragment : BaseFragment<SnsFragmentMrtdReadBinding, MrtdUiState, MrtdReadViewModel>() {

    /**
     * The document is read on first access, which happens after `newInstance` has set the
     * arguments. If the argument is missing, the cast fails with an exception.
     */
    private val documentLazy = lazy {
        arguments?.getParcelableCompat("ARGS_MRTD_DOCUMENT", MrtdDocument::class.java, null) as MrtdDocument
    }
    /**
     * The view model is built by `createViewModelFactory`, so it receives this fragment, its
     * service locator and its arguments.
     */
    private val viewModelLazy = viewModels<MrtdReadViewModel> {
        createViewModelFactory(this)
    }

    override val viewModel: MrtdReadViewModel by viewModelLazy

    val nfcHelper: NfcFragmentHelper

    init {
        // The helper gets the read handler lazily, along with a callback that sends StartReading
        // to the view model.
        nfcHelper = NfcFragmentHelper(this, { viewModel.nfcReadHandler }, { viewModel.intent(StartReading) })
        MrtdContentHandler(this) { viewModel.contentState }
        @Suppress("UNCHECKED_CAST")
        MrtdExitConfirmationDialog(this, unnamed.CallableTask(this, 7) as () -> MrtdExitConfirmationState)
        // ID_CARD uses the ID card animation and PASSPORT uses passport_1. Any other instruction
        // type falls through to passport_2.
        MrtdAnimationHandler(this, { viewModel.animationState }) {
            MrtdAnimation(
                when (documentLazy.value.instructionType) {
                    MRTDInstructionType.ID_CARD -> R.raw.sns_animation_nfc_id_card
                    MRTDInstructionType.PASSPORT -> NfcR.raw.sns_animation_nfc_passport_1
                    else -> NfcR.raw.sns_animation_nfc_passport_2
                },
                documentLazy.value.animationTitle,
                documentLazy.value.animationDescription
            )
        }
    }

    /**
     * The `when` has no else branch, so it only compiles while these two classes are the only
     * MrtdDocument subtypes.
     */
    override val openPayload: Map<String, String>?
        get() = when (documentLazy.value) {
            is BasicMrtdDocument -> Collections.singletonMap("reader", "basic")
            is KinegramMrtdDocument -> Collections.singletonMap("reader", "kinegram")
        }

    /**
     * Reads the type value of the document's id doc set.
     */
    override val idDocSetType: String
        get() = documentLazy.value.idDocSet.type.value

    override val logTag: String
        get() = "SNSMRTDReadFragment"

    override val screen: Screen
        get() = Screen.MrtdScanScreen

    /** The tips sheet's animation and document type. */
    fun instructionConfig() = InstructionConfig(
        if (documentLazy.value.instructionType == MRTDInstructionType.ID_CARD) R.raw.sns_animation_nfc_id_card else NfcR.raw.sns_animation_nfc_passport_1,
        documentLazy.value.idDocType,
    )

    companion object {
        // The factory is given the fragment's current arguments, so it must be created after
        // `newInstance` has set them.
        @JvmStatic
        fun createViewModelFactory(fragment: MrtdReadFragment) = MrtdReadViewModelFactory(fragment, fragment.serviceLocator, fragment.arguments)

        /** The exit confirmation the screen's dialog shows. */
        @JvmStatic
        fun exitConfirmationState(fragment: MrtdReadFragment) = fragment.viewModel.exitConfirmation

        // Stores the document under the same key that `documentLazy` reads.
        fun newInstance(document: MrtdDocument) = MrtdReadFragment().apply { arguments = bundleOf("ARGS_MRTD_DOCUMENT" to document) }
    }

    /**
     * Each required child view is checked in turn. `missingId` always holds the id currently being
     * checked, so the exception names the first one that is absent.
     */
    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): SnsFragmentMrtdReadBinding {
        val view = inflater.inflate(R.layout.sns_fragment_mrtd_read, container, false)
        // If the layout root is not an SNSBackgroundConstraintLayout, this cast throws before any
        // child view is checked.
        val root = view as SNSBackgroundConstraintLayout
        // Every required child view has to be present in the inflated layout
        var missingId = R.id.sns_custom_view_container
        if (ViewBindings.findChildViewById<FrameLayout>(view, missingId) != null) {
            missingId = R.id.sns_guideline_end
            if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
                missingId = R.id.sns_guideline_start
                if (ViewBindings.findChildViewById<Guideline>(view, missingId) != null) {
                    missingId = R.id.sns_primary_button
                    if (ViewBindings.findChildViewById<SNSPrimaryButton>(view, missingId) != null) {
                        missingId = R.id.sns_secondary_button
                        if (ViewBindings.findChildViewById<SNSSecondaryButton>(view, missingId) != null) {
                            missingId = R.id.sns_toolbar
                            if (ViewBindings.findChildViewById<SNSToolbarView>(view, missingId) != null) {
                                return SnsFragmentMrtdReadBinding(root)
                            }
                        }
                    }
                }
            }
        }
        // This line is only reached when one of the checks returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}

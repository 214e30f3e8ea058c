/*
 * Shows the bank-card photo upload step and routes the user's taps to DocUploadViewModel.
 * ViewModelStoreOwnerHolder creates that view model lazily, and getViewModelStoreOwner builds its
 * factory from the document and photos amount in the fragment arguments. BankCardUploadFragment
 * renders each DocUpload state into the layout's texts, two file buttons and the primary button.
 * It opens the system content picker for images and passes a picked file to the view model. It
 * finishes with RESULT_OK when the view model reports DocumentUploaded.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.BaseStateFragment
import com.ixrevan.sns.core.presentation.base.ViewEvent
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.common.FunctionDispatcher
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.domain.documents.DocumentEvent

/** A screen whose view model comes from DocUploadViewModelFactory, over the document and photos amount of its arguments. */
abstract class ViewModelStoreOwnerHolder : BaseStateFragment<ViewBinding, DocUpload, DocUploadViewModel>() {
    /**
     * The store provider and the creation-extras provider below share this value, so both use the
     * same owner. It is resolved on first use without synchronisation.
     */
    private val lazyOwner: Lazy<ViewModelStoreOwner> =
        lazy(LazyThreadSafetyMode.NONE, StoreOwnerProvider(OwnerProvider(this)) as () -> ViewModelStoreOwner)

    /**
     * The view model is created on first access. That access must come once the fragment has
     * arguments, because the factory reads them.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewModel: DocUploadViewModel by ViewModelLazy(
        DocUploadViewModel::class,
        ViewModelStoreProvider(lazyOwner) as () -> ViewModelStore,
        FunctionDispatcher(this, 2) as () -> ViewModelProvider.Factory,
        CreationExtrasProvider(lazyOwner) as () -> CreationExtras,
    )

    companion object {
        /** The factory of [holder]'s view model. */
        @JvmStatic
        fun getViewModelStoreOwner(holder: ViewModelStoreOwnerHolder): ViewModelProvider.Factory {
            // requireArguments throws when the fragment has no arguments. Each checkNotNull throws
            // when its parcelable is absent, so neither the document nor the amount can reach the
            // factory as null.
            val args = holder.requireArguments()
            return DocUploadViewModelFactory(
                checkNotNull(getParcelableCompat(args, "ARGS_DOCUMENT", Document::class.java, null)),
                checkNotNull(getParcelableCompat(args, "ARGS_PHOTOS_AMOUNT", PhotosAmount::class.java, null)),
                holder,
                holder.serviceLocator,
                args,
            )
        }
    }
}

/** The upload of a bank card's photos: pick one or two, remove one, send them; the step is done once they are sent. */
class BankCardUploadFragment : ViewModelStoreOwnerHolder() {
    override val idDocSetType: String
        get() = "PAYMENT_METHODS"

    /**
     * The launcher is registered as a field, as the activity-result API requires before the
     * fragment starts. A cancelled pick delivers null, which is ignored.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.onDocumentPicked(DocumentEvent(requireContext(), it)) }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.sns_fragment_bank_card_upload, container, false)
        // The binding only returns the inflated root. Every view is looked up by id in
        // handleSuccessState.
        return ViewBinding { view }
    }

    override fun handleSuccessState(data: DocUpload, savedState: android.os.Bundle?) {
        // States that arrive after the view is destroyed are dropped.
        val view = view ?: return
        view.findViewById<TextView>(R.id.sns_title).text = data.title
        view.findViewById<TextView>(R.id.sns_subtitle).text = data.subtitle
        view.findViewById<TextView>(R.id.sns_body).text = data.body
        view.findViewById<TextView>(R.id.sns_disclaimer).text = data.disclaimer
        val texts = data.fileChooser.texts
        // Index 0 drives the first file button and index 1 the second, and the same index is sent
        // with RemoveDocument. A null file hides its button, so when file2 is null only one slot
        // shows.
        listOf(data.fileChooser.file1, data.fileChooser.file2).forEachIndexed { index, file ->
            val slot = view.findViewById<Button>(if (index == 0) R.id.sns_file1 else R.id.sns_file2)
            slot.visibility = if (file == null) View.GONE else View.VISIBLE
            if (file == null) return@forEachIndexed
            val add = if (file.isOptional) texts.optionalAddFileLabel else texts.addFileLabel
            // A filled slot shows the file name and removes that photo when tapped. An empty slot
            // shows the add label, or the optional one when the file is optional, and opens the
            // picker when tapped.
            slot.text = file.doc?.file?.name ?: add
            slot.isEnabled = file.isClickable
            slot.setOnClickListener { if (file.doc != null) viewModel.onAction(RemoveDocument(index)) else picker.launch("image/*") }
        }
        view.findViewById<Button>(R.id.sns_primary_button).apply {
            text = data.primaryButton.title
            // With no action the button is disabled. The click matches the action's name against
            // the button action constants, and any other name does nothing.
            isEnabled = data.primaryButton.action != null
            setOnClickListener {
                when (data.primaryButton.action?.name) {
                    "SHOW_SELECTOR" -> picker.launch("image/*")
                    "UPLOAD_DOCS" -> viewModel.upload()
                }
            }
        }
    }

    override fun handleEvent(event: ViewEvent) {
        // DocumentUploaded closes the screen with RESULT_OK without reaching the base handler.
        // Every other event goes to the base handler.
        if (event is DocumentUploaded) return finishWithResult(Activity.RESULT_OK)
        super.handleEvent(event)
    }
}

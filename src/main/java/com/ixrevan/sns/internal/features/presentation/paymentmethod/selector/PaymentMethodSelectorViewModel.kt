/*
 * Builds the payment-method screen. The view model loads the dynamic strings and the number of
 * payment-card photos the backend asks for, then publishes a PaymentMethodSelectorState that
 * offers a single bank-card item. RefreshIntent reloads that state, and SelectPaymentMethodIntent
 * first stores the picked title in the SavedStateHandle, so the choice is restored with the
 * screen, then reloads it. ContinueIntent emits ShowBankCardInstructionsEvent with the loaded
 * photos amount. BankCardPayload parcels that amount back from the instructions, and the factory
 * hands the document and the saved-state handle to the view model.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.selector

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.EmptyState
import com.ixrevan.sns.core.presentation.base.UiState
import com.ixrevan.sns.core.presentation.base.ViewEvent
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount
import com.ixrevan.sns.internal.features.data.repository.document.DocumentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The payment-method screen: its texts, the methods offered and whether one is picked. */
internal class PaymentMethodSelectorState(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val buttonText: CharSequence?,
    val isButtonEnabled: Boolean,
    val items: ArrayList<PaymentMethodItem>,
) : BaseViewState()

/** One payment method offered. */
internal data class PaymentMethodItem(val title: CharSequence?, val isSelected: Boolean)

/**
 * These intents are passed to intent(). The two objects match there by identity, and the class
 * carries the item tapped.
 */
internal object RefreshIntent
internal object ContinueIntent
internal class SelectPaymentMethodIntent(val item: PaymentMethodItem)

/** The user goes on with a bank card: its instructions come next, then the upload of [photosAmount] photos. */
internal class ShowBankCardInstructionsEvent(val photosAmount: PhotosAmount) : ViewEvent

/** What the bank-card instructions hand back to the screen. */
internal class BankCardPayload(val photosAmount: PhotosAmount) : Parcelable {
    override fun describeContents() = 0
    /**
     * The parcel holds only the photos amount, so the creator below must read back exactly one
     * parcelable.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(photosAmount, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankCardPayload> {
            // The !! throws when the parcel holds no PhotosAmount, so a payload is never rebuilt
            // without one.
            override fun createFromParcel(source: Parcel) =
                BankCardPayload(source.readParcelable<PhotosAmount>(PhotosAmount::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<BankCardPayload>(size)
        }
    }
}

/** Offers the payment methods for [document] (a bank card) and the photos the backend asks of it. */
internal class PaymentMethodSelectorViewModel(
    private val document: Document,
    private val handle: SavedStateHandle,
    private val serviceLocator: ServiceLocator,
) : BaseViewModel() {
    /**
     * The state stays EmptyState until the first refresh that gets a photo count. A refresh
     * without one leaves whatever state was last published.
     */
    private val state = MutableStateFlow<UiState>(EmptyState)
    override val viewState = state

    /**
     * Only refresh sets this value. Until then ContinueIntent does nothing.
     */
    private var photosAmount: PhotosAmount? = null

    /** The title of the method picked, if any. */
    private var selected: String?
        get() = handle[KEY_SELECTED]
        set(value) { handle[KEY_SELECTED] = value }

    fun intent(intent: Any) {
        when (intent) {
            RefreshIntent -> viewModelScope.launch { refresh() }
            is SelectPaymentMethodIntent -> {
                // The title is stored as text so the handle can keep it, and refresh compares it
                // with the bank-card title to mark the item selected. A null title is stored as
                // "null", which still matches a null bank-card title in refresh.
                selected = intent.item.title.toString()
                viewModelScope.launch { refresh() }
            }
            // This needs both a loaded photos amount and a picked method. If either is missing,
            // the press is dropped without any event.
            ContinueIntent -> photosAmount?.takeIf { selected != null }?.let { sendEvent(ShowBankCardInstructionsEvent(it)) }
        }
    }

    /**
     * Each call fetches the strings and the photo count again. Null count data returns early, so
     * both the state and photosAmount keep their previous values. Missing strings only leave the
     * texts null.
     */
    private suspend fun refresh() {
        val strings = serviceLocator.dynamicRepository.value.getStrings().data
        val photos = DocumentRepository(serviceLocator.coreDomain).getPaymentCardPhotos().data ?: return
        // The amount is kept for ContinueIntent to put in the event.
        photosAmount = PhotosAmount.valueOf(photos)
        val bankCard = strings?.get("sns_paymentmethods_bankCard_title")
        // The title and subtitle keys embed the document type: a type BANK_CARD reads
        // sns_paymentmethods_BANK_CARD_title. The button is enabled as soon as any method has been
        // selected.
        state.value = PaymentMethodSelectorState(
            strings?.get("sns_paymentmethods_${document.type}_title"),
            strings?.get("sns_paymentmethods_${document.type}_subtitle"),
            strings?.get("sns_paymentmethods_action_continue"),
            selected != null,
            arrayListOf(PaymentMethodItem(bankCard, bankCard.toString() == selected)),
        )
    }

    private companion object {
        const val KEY_SELECTED = "payment_method_selected"
    }
}

/**
 * The handle comes from AbstractSavedStateViewModelFactory, so the stored selection comes back
 * with the fragment.
 */
internal class PaymentMethodSelectorViewModelFactory(
    private val document: Document,
    owner: Fragment,
    private val serviceLocator: ServiceLocator,
    args: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, args) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        PaymentMethodSelectorViewModel(document, handle, serviceLocator) as T
}

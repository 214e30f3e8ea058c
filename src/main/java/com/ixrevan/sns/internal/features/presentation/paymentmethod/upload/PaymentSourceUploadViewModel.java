/*
 * Document view model for the payment-source upload flow. It forwards all twelve collaborators
 * unchanged to BaseDocumentViewModel and only pins the document type. DocUploadViewModelFactory
 * builds it with a SecondSideLaunch that always prompts, then passes it into DocUploadViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import androidx.lifecycle.SavedStateHandle;

import com.ixrevan.sns.internal.core.common.SharedDependencies;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.DocTypesInteractor;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.domain.DocumentsInteractor;
import com.ixrevan.sns.internal.features.domain.PoliciesInteractor;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor;
import com.ixrevan.sns.internal.features.domain.mrtd.NfcMrtdReader;
import com.ixrevan.sns.internal.features.domain.utils.ChecksHelper;
import com.ixrevan.sns.internal.features.presentation.utils.BaseDocumentViewModel;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideLaunch;

/**
 * Adds no state of its own. All behaviour other than selectDocumentType comes from the base class.
 */
public final class PaymentSourceUploadViewModel extends BaseDocumentViewModel {
    /**
     * The factory passes arguments in exactly this order, so any change here must be mirrored
     * there.
     */
    public PaymentSourceUploadViewModel(Document document, SavedStateHandle handle, DynamicRepository dynamicRepository, DocumentSidenessResolver documentSidenessResolver, DocTypesInteractor docTypesInteractor, PoliciesInteractor policiesInteractor, SharedDependencies dependencies, DocumentsInteractor documentsInteractor, ChecksHelper checksHelper, MrtdInteractor mrtdInteractor, NfcMrtdReader nfcMrtdReader, SecondSideLaunch secondSideLaunch) {
        super(document, handle, dynamicRepository, documentSidenessResolver, docTypesInteractor, policiesInteractor, dependencies, documentsInteractor, checksHelper, mrtdInteractor, nfcMrtdReader, secondSideLaunch);
    }

    // The requested type is ignored: this screen always works with payment sources.
    @Override // com.ixrevan.sns.internal.features.presentation.utils.BaseDocumentViewModel
    public final void selectDocumentType(String type) {
        super.selectDocumentType("PAYMENT_SOURCE");
    }
}

/*
 * Creates the bank-card DocUploadViewModel together with the PaymentSourceUploadViewModel it
 * receives. Both are wired from the ServiceLocator's lazily resolved repositories and the
 * SavedStateHandle that the base factory provides. The same handle, Document and ChecksHelper
 * instance are passed to both view models. The requested key and class are ignored, and create
 * always returns a DocUploadViewModel.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import com.ixrevan.sns.internal.core.common.SharedDependencies;
import com.ixrevan.sns.internal.core.domain.ServiceLocator;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.ApplicantDocsInteractor;
import com.ixrevan.sns.internal.features.domain.DocTypesInteractor;
import com.ixrevan.sns.internal.features.domain.DocumentSidenessResolver;
import com.ixrevan.sns.internal.features.domain.DocumentsInteractor;
import com.ixrevan.sns.internal.features.domain.PoliciesInteractor;
import com.ixrevan.sns.internal.features.domain.documents.DocumentUploader;
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdInteractor;
import com.ixrevan.sns.internal.features.domain.mrtd.NfcMrtdReader;
import com.ixrevan.sns.internal.features.domain.utils.ChecksHelper;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSideLaunch;
import com.ixrevan.sns.internal.features.presentation.utils.SecondSidePolicy;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.ViewModel;

public final class DocUploadViewModelFactory extends AbstractSavedStateViewModelFactory {
    public final Document document;
    public final PhotosAmount photosAmount;
    public final ServiceLocator dependencies;

    /**
     * The holder serves as the saved-state registry owner. The bundle supplies default values for
     * each new SavedStateHandle, as AbstractSavedStateViewModelFactory expects.
     */
    public DocUploadViewModelFactory(Document document, PhotosAmount photosAmount, ViewModelStoreOwnerHolder viewModelStoreOwnerHolder, ServiceLocator serviceLocator, Bundle bundle) {
        super(viewModelStoreOwnerHolder, bundle);
        this.document = document;
        this.photosAmount = photosAmount;
        this.dependencies = serviceLocator;
    }

    @Override
    public final ViewModel create(String key, Class modelClass, SavedStateHandle handle) {
        // Created once per create call and handed to both view models, so the inner and outer
        // model share one instance.
        ChecksHelper checksHelper = new ChecksHelper(0);
        // The inner model gets its own interactor instances. It also gets a SecondSideLaunch built
        // on the same handle and document with the AlwaysPrompt policy.
        PaymentSourceUploadViewModel paymentSourceUploadViewModel = new PaymentSourceUploadViewModel(this.document, handle, (DynamicRepository) this.dependencies.dynamicRepository.getValue(), (DocumentSidenessResolver) this.dependencies.sidenessResolver.getValue(), new DocTypesInteractor(), new PoliciesInteractor(this.dependencies), (SharedDependencies) this.dependencies.sharedDependencies.getValue(), new DocumentsInteractor((CommonRepository) this.dependencies.commonRepository.getValue(), (DynamicRepository) this.dependencies.dynamicRepository.getValue()), checksHelper, new MrtdInteractor(this.dependencies), new NfcMrtdReader(this.dependencies), new SecondSideLaunch(handle, this.document, SecondSidePolicy.AlwaysPrompt));
        Document document = this.document;
        // Each getValue resolves a Lazy from the locator. dynamicRepository is read several times
        // in this method, but always from the same Lazy.
        CommonRepository commonRepository = (CommonRepository) this.dependencies.commonRepository.getValue();
        DynamicRepository dynamicRepository = (DynamicRepository) this.dependencies.dynamicRepository.getValue();
        // uploadContext serves twice: once to build the uploader and once passed directly to the
        // view model.
        DocumentUploader documentUploader = new DocumentUploader(this.dependencies.uploadContext);
        ApplicantDocsInteractor applicantDocsInteractor = new ApplicantDocsInteractor((ApplicantRepository) this.dependencies.applicantRepository.getValue(), (DynamicRepository) this.dependencies.dynamicRepository.getValue());
        // Arguments follow the DocUploadViewModel constructor order. photosAmount reaches the view
        // model, where DocUploadStateBuilder reads it to choose the subtitle.
        return new DocUploadViewModel(document, this.photosAmount, commonRepository, dynamicRepository, paymentSourceUploadViewModel, documentUploader, applicantDocsInteractor, this.dependencies.uploadContext, checksHelper);
    }
}

/*
 * Keeps the photos picked for a payment-source document and uploads them. Picks and removals
 * replace the docs list, and an upload toggles the uploading flag. DocUploadStateBuilder combines
 * both flows with the screen config into the view state the fragment renders. processDocument and
 * uploadDocs are suspend functions written as resumable frames: each call either starts a new
 * frame at state 0 or continues a frame marked for resumption. A finished upload marks every photo
 * ready, then either reports the error for the sent document set type or sends DocumentUploaded.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import androidx.lifecycle.ViewModelKt;

import com.ixrevan.sns.core.presentation.base.BaseDataViewModel;
import com.ixrevan.sns.core.presentation.base.ScreenState;
import com.ixrevan.sns.core.presentation.base.UiAction;
import com.ixrevan.sns.core.presentation.base.UiState;
import com.ixrevan.sns.internal.core.domain.CoreDomain;
import com.ixrevan.sns.internal.core.domain.ThemeProvider;
import com.ixrevan.sns.internal.features.data.model.common.DataResult;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.DocumentData;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository;
import com.ixrevan.sns.internal.features.domain.ApplicantDocsInteractor;
import com.ixrevan.sns.internal.features.domain.documents.DocumentEvent;
import com.ixrevan.sns.internal.features.domain.documents.DocumentPages;
import com.ixrevan.sns.internal.features.domain.documents.DocumentUploader;
import com.ixrevan.sns.internal.features.domain.documents.ReadyStatus;
import com.ixrevan.sns.internal.features.domain.documents.UploadableDocument;
import com.ixrevan.sns.internal.features.domain.documents.WaitingStatus;
import com.ixrevan.sns.internal.features.domain.utils.ChecksHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The bank-card upload screen's view model: the photos picked for the payment source (one or two, as
 * photosAmount says), their removal, and their upload, after which the screen hears DocumentUploaded.
 */
public final class DocUploadViewModel extends BaseDataViewModel {
    /** Bumped whenever the picked photos change. */
    public static int stableFlag;

    public final Document document;
    public final PhotosAmount photosAmount;
    public final boolean secondFileAllowed;
    public final boolean secondFileRequired;
    public final Object appearance;
    public final PaymentSourceUploadViewModel paymentSource;
    public final DocumentUploader uploader;
    public final ApplicantDocsInteractor applicantDocs;
    public final CoreDomain uploadContext;
    public final ChecksHelper checksHelper;

    /**
     * setDocs always replaces the whole list with a new one, so the StateFlow sees a new value
     * instead of a list changed in place.
     */
    private final MutableStateFlow<List<UploadableDocument>> docs = StateFlowKt.MutableStateFlow(new ArrayList<>());
    private final MutableStateFlow<Boolean> uploading = StateFlowKt.MutableStateFlow(false);
    private final Flow<UiState> viewState;

    public DocUploadViewModel(Document document, PhotosAmount photosAmount, CommonRepository commonRepository, DynamicRepository dynamicRepository, PaymentSourceUploadViewModel paymentSource, DocumentUploader uploader, ApplicantDocsInteractor applicantDocs, CoreDomain uploadContext, ChecksHelper checksHelper) {
        super(commonRepository, dynamicRepository);
        this.document = document;
        this.photosAmount = photosAmount;
        // ONE allows a single photo, and any other amount allows a second. The second photo is
        // required only for TWO.
        this.secondFileAllowed = photosAmount != PhotosAmount.ONE;
        this.secondFileRequired = photosAmount == PhotosAmount.TWO;
        this.appearance = new ThemeProvider(paymentSource.getDependencies().getContext());
        this.paymentSource = paymentSource;
        this.uploader = uploader;
        this.applicantDocs = applicantDocs;
        this.uploadContext = uploadContext;
        this.checksHelper = checksHelper;
        // The document type is registered with the payment source before the state flow is built.
        // upload() later reads the selected type back from the same payment source.
        paymentSource.selectDocumentType(document.getType().getValue());
        // Each emission of either flow rebuilds the state from the current config, photo list and
        // upload flag.
        this.viewState = buildViewStateFlow(config -> FlowKt.combine(docs, uploading, new DocUploadStateBuilder(config, this, null)));
    }

    @Override
    public Flow<UiState> getViewState() {
        return viewState;
    }

    @Override
    public ScreenState getDefaultState() {
        return new ScreenState() { };
    }

    /** RemoveDocument drops a picked photo; other actions are not this screen's. */
    public void onAction(UiAction action) {
        // The index is the slot position the fragment sends. An index outside the list is ignored,
        // for example 1 when only one photo is picked.
        if (action instanceof RemoveDocument) {
            int index = ((RemoveDocument) action).index;
            List<UploadableDocument> list = new ArrayList<>(docs.getValue());
            if (index >= 0 && index < list.size()) {
                list.remove(index);
                setDocs(list);
            }
        }
    }

    /** The user picked a photo: it joins the picked ones. */
    public void onDocumentPicked(DocumentEvent event) {
        // The file is read in viewModelScope, so a read still running is cancelled when the view
        // model is cleared.
        launch((scope, continuation) -> processDocument(event, (Continuation) continuation));
    }

    /** The user asked to send the picked photos. */
    public void upload() {
        // The chosen document type is read when the button is pressed and is sent together with
        // this document's own type.
        String idDocType = paymentSource.getSelectedDocumentType();
        launch((scope, continuation) -> uploadDocs(new DocumentData(document.getType().getValue(), idDocType), (Continuation) continuation));
    }

    private void launch(Function2 block) {
        // The coroutine starts on the view-model scope with its default start and no added
        // context.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    private void setDocs(List<UploadableDocument> list) {
        // The counter moves before the flow value is set, on every list change, including removals
        // and status resets.
        stableFlag++;
        docs.setValue(list);
    }

    /** Reads the picked photo into a file; it joins the others, ready to go. */
    public Object processDocument(DocumentEvent event, Continuation continuation) {
        UploadSuspendContinuation frame;
        // A frame with the high bit set is being resumed, so the bit is cleared and its saved
        // state continues. Any other continuation gets a fresh frame that wraps it.
        if (continuation instanceof UploadSuspendContinuation && (((UploadSuspendContinuation) continuation).stateFlags & Integer.MIN_VALUE) != 0) {
            frame = (UploadSuspendContinuation) continuation;
            frame.stateFlags -= Integer.MIN_VALUE;
        } else {
            frame = new UploadSuspendContinuation(this, continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.stateFlags) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.stateFlags = 1;
                // Reading may suspend. The frame then resumes in state 1, with the File as its
                // result.
                result = event.readFile(frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // This case is reached only with a state other than 0 or 1.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The photo is appended after the current ones, so a second pick fills the second slot.
        List<UploadableDocument> list = new ArrayList<>(docs.getValue());
        list.add(new UploadableDocument((File) result, ReadyStatus.INSTANCE));
        setDocs(list);
        return Unit.INSTANCE;
    }

    /** Sends the picked photos as the pages of [data]; DocumentUploaded follows, or the error. */
    public Object uploadDocs(DocumentData data, Continuation continuation) {
        UploadDocsContinuation frame;
        if (continuation instanceof UploadDocsContinuation && (((UploadDocsContinuation) continuation).stateFlags & Integer.MIN_VALUE) != 0) {
            frame = (UploadDocsContinuation) continuation;
            frame.stateFlags -= Integer.MIN_VALUE;
        } else {
            frame = new UploadDocsContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        DocumentPages pages;
        switch (frame.stateFlags) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Before sending, every photo is copied with a waiting status and the uploading
                // flag is set, so the screen shows progress. The files keep the list's order as
                // pages.
                List<UploadableDocument> waiting = new ArrayList<>();
                List<File> files = new ArrayList<>();
                for (UploadableDocument doc : docs.getValue()) {
                    waiting.add(UploadableDocument.copy$default(doc, 0, null, new WaitingStatus(), 63));
                    files.add(doc.file);
                }
                setDocs(waiting);
                uploading.setValue(true);
                pages = new DocumentPages(files);
                // The uploader, the document data and the pages are kept in the frame so they
                // outlast a suspension inside upload.
                frame.docs = uploader;
                frame.document = data;
                frame.pages = pages;
                frame.stateFlags = 1;
                result = uploader.upload(data, pages, frame);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                // On resume, the document data is taken from the frame rather than the argument.
                data = frame.document;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        DataResult uploaded = (DataResult) result;
        // This runs after both a direct return and a resume. The flag is cleared and every photo
        // is marked ready whether or not the result carries an error.
        uploading.setValue(false);
        List<UploadableDocument> ready = new ArrayList<>();
        for (UploadableDocument doc : docs.getValue()) {
            ready.add(UploadableDocument.copy$default(doc, 0, null, ReadyStatus.INSTANCE, 63));
        }
        setDocs(ready);
        if (uploaded.getError() != null) {
            // The error is reported with the id-doc set type of the data that was sent, and the
            // photos stay in the list.
            throwError(uploaded.getError(), data.getIdDocSetType());
        } else {
            // The fragment finishes on this event.
            sendEvent(new DocumentUploaded(document));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Turns the current document list and the upload flag into a DocUpload view state. invoke copies
 * both values and the continuation into a fresh builder. invokeSuspend then picks the first two
 * documents and derives the two file slots, the subtitle from the photo count and the button
 * action. It looks up every text in the configured dynamic strings and returns
 * StateUpdate.INSTANCE instead when no strings are loaded.
 */
package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

import android.text.Spanned;

import com.ixrevan.sns.core.presentation.base.StateUpdate;
import com.ixrevan.sns.core.presentation.base.ViewStateConfig;
import com.ixrevan.sns.internal.core.common.HtmlFormatter;
import com.ixrevan.sns.internal.core.domain.ThemeProvider;
import com.ixrevan.sns.internal.features.data.model.common.PhotosAmount;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;
import com.ixrevan.sns.internal.features.domain.documents.ReadyStatus;
import com.ixrevan.sns.internal.features.domain.documents.UploadableDocument;
import com.ixrevan.sns.internal.features.domain.documents.WaitingStatus;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DocUploadStateBuilder extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke before invokeSuspend runs. A null list means no documents, so both slots stay
     * empty.
     */
    public List docs;
    public boolean isUploading;
    public final ViewStateConfig config;
    public final DocUploadViewModel viewModel;

    public DocUploadStateBuilder(ViewStateConfig viewStateConfig, DocUploadViewModel docUploadViewModel, Continuation continuation) {
        super(3, continuation);
        this.config = viewStateConfig;
        this.viewModel = docUploadViewModel;
    }

    /**
     * Each call builds a fresh instance holding its own arguments, so emissions never share docs or
     * isUploading.
     */
    @Override
    public final Object invoke(Object docs, Object uploading, Object continuation) {
        List list = (List) docs;
        boolean isUploading = (Boolean) uploading;
        DocUploadStateBuilder docUploadStateBuilder = new DocUploadStateBuilder(this.config, this.viewModel, (Continuation) continuation);
        docUploadStateBuilder.docs = list;
        docUploadStateBuilder.isUploading = isUploading;
        return docUploadStateBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if the resumed value is a failure; invoke passes Unit.
        ResultKt.throwOnFailure(obj);
        List list = this.docs;
        boolean isUploading = this.isUploading;
        DynamicStrings strings = this.config.strings;
        // Without loaded strings no text can be resolved, so StateUpdate.INSTANCE is returned
        // instead of a DocUpload.
        if (strings == null) {
            return StateUpdate.INSTANCE;
        }
        DocUploadViewModel docUploadViewModel = this.viewModel;
        UploadableDocument firstDoc;
        UploadableDocument secondDoc;
        if (list != null) {
            // Only the first two entries are used. Any later document is ignored, and a one-item
            // list leaves secondDoc null.
            firstDoc = (UploadableDocument) CollectionsKt.firstOrNull(list);
            secondDoc = (UploadableDocument) CollectionsKt.getOrNull(list, 1);
        } else {
            secondDoc = null;
            firstDoc = null;
        }
        // A waiting document is shown as ready while the other one is no longer waiting.
        boolean clickable;
        // The first slot is never optional and is clickable only while no upload runs. Example: if
        // the first doc is waiting and the second is not, the first is shown as a copy carrying
        // ReadyStatus. If the second doc is missing, the first keeps its waiting status.
        FileState firstState = new FileState(firstDoc != null
                ? secondDoc != null && firstDoc.status instanceof WaitingStatus && !(secondDoc.status instanceof WaitingStatus)
                ? UploadableDocument.copy$default(firstDoc, 0, null, ReadyStatus.INSTANCE, 63) : firstDoc : null, false,
                clickable = !isUploading);
        // The second slot appears only when three conditions hold: the view model allows a second
        // file, that file is required or a first file exists, and either no upload runs or a
        // second file is already present. Example: allowed, not required and no first file gives
        // null, which hides the slot. The slot is optional exactly when the second file is not
        // required.
        FileState secondState = docUploadViewModel.secondFileAllowed && (docUploadViewModel.secondFileRequired || firstDoc != null) && (!isUploading || secondDoc != null)
                ? new FileState(secondDoc != null
                ? firstDoc != null && secondDoc.status instanceof WaitingStatus && !(firstDoc.status instanceof WaitingStatus)
                ? UploadableDocument.copy$default(secondDoc, 0, null, ReadyStatus.INSTANCE, 63) : secondDoc : null, !docUploadViewModel.secondFileRequired, clickable)
                : null;
        PhotosAmount photosAmount = docUploadViewModel.photosAmount;
        String subtitleKey;
        // Picks the subtitle variant by the expected photo count. Any other enum value throws
        // NoWhenBranchMatchedException.
        switch (photosAmount) {
            case ONE:
                subtitleKey = "sns_paymentmethods_upload_bankCard_subtitle_one_file";
                break;
            case TWO:
                subtitleKey = "sns_paymentmethods_upload_bankCard_subtitle_two_files";
                break;
            case SOME:
                subtitleKey = "sns_paymentmethods_upload_bankCard_subtitle_some_files";
                break;
            default:
                if (true) throw new NoWhenBranchMatchedException();
                return null;
        }
        SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action action;
        // The action is null while uploading. Otherwise the selector is shown until the first file
        // exists, and also the second file when it is required; after that the button uploads.
        // Example: a required second file with only the first present gives SHOW_SELECTOR.
        if (isUploading) {
            action = null;
        } else if (firstDoc == null) {
            action = SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.SHOW_SELECTOR;
        } else if (docUploadViewModel.secondFileRequired && secondDoc == null) {
            action = SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.SHOW_SELECTOR;
        } else {
            action = SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action.UPLOAD_DOCS;
        }
        int actionIndex;
        if (action == null) {
            actionIndex = -1;
        } else {
            // Shifting the ordinal by one leaves -1 to mark the null action. Ordinals 0 and 1 both
            // map to the same continue text, and a larger ordinal throws.
            actionIndex = action.ordinal() + 1;
        }
        String buttonKey;
        if (actionIndex != -1) {
            if (actionIndex != 1 && actionIndex != 2) {
                if (true) throw new NoWhenBranchMatchedException();
                return null;
            }
            buttonKey = "sns_paymentmethods_upload_bankCard_action_continue";
        } else {
            buttonKey = "sns_paymentmethods_upload_bankCard_action_uploading";
        }
        String buttonTitle = strings.getString(buttonKey);
        ButtonState buttonState = new ButtonState(buttonTitle, action);
        String title = strings.getString("sns_paymentmethods_upload_bankCard_title");
        // A missing title or subtitle becomes an empty string, because DocUpload.hashCode
        // dereferences both. The other lookups may stay null.
        String titleText = title == null ? "" : title;
        String subtitle = strings.getString(subtitleKey);
        String subtitleText = subtitle == null ? "" : subtitle;
        String body = strings.getString("sns_paymentmethods_upload_bankCard_body");
        // The body is treated as HTML and formatted with the theme's font descriptor. appearance
        // is cast to ThemeProvider, so any other type throws ClassCastException.
        Spanned bodyText = body != null ? HtmlFormatter.format(body, ((ThemeProvider) docUploadViewModel.appearance).theme.fontDescriptor) : null;
        String disclaimer = strings.getString("sns_paymentmethods_disclaimer");
        // The seven labels are positional String arguments in FileBinderTexts order, so a swapped
        // pair still compiles. secondState may be null.
        FileChooserState fileChooserState = new FileChooserState(new FileBinderTexts(strings.getString("sns_paymentmethods_upload_bankCard_document_action_addFile"),
                strings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_action_addFile"),
                strings.getString("sns_paymentmethods_upload_bankCard_document_label"),
                strings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_label"), strings.getString("sns_general_state_uploading"),
                strings.getString("sns_general_state_processing"), strings.getString("sns_paymentmethods_upload_bankCard_optionalDocument_suffix")),
                strings.getString("sns_paymentmethods_upload_bankCard_fileFormats"), firstState, secondState);
        return new DocUpload(titleText, subtitleText, bodyText, disclaimer, fileChooserState, buttonState);
    }
}

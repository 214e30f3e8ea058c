package com.ixrevan.sns.internal.features.presentation.paymentmethod.upload;

/** What the upload screen's primary button does: pick a photo, or send the picked ones. */
public enum SNSBankCardUploadViewModel$SNSBankCardUploadViewState$DocUpload$ButtonState$Action {
    SHOW_SELECTOR,
    UPLOAD_DOCS
}

/*
 * Forwards the auto-capture switch's state to the document camera's view model.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document;

import kotlin.Unit;

/** The document camera's auto-capture switch. */
public final class DocumentCameraHandler {
    private final SNSPhotoDocumentPickerViewModel viewModel;

    public DocumentCameraHandler(SNSPhotoDocumentPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Returns Unit so it can serve as a Kotlin function result; true turns automatic capture on.
     */
    public static Unit onToggle(DocumentCameraHandler handler, boolean enabled) {
        handler.viewModel.setAutoCapture(enabled);
        return Unit.INSTANCE;
    }
}

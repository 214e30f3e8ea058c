/*
 * Lists the four states an auto-capture hint can report.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

enum class `SNSPhotoDocumentPickerViewModel2$AutoCaptureHint$State` {
    DEFAULT, INVALID, INTERMEDIATE, OK
}

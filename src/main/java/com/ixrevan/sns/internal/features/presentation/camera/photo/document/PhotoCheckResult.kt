/*
 * Lists the four outcomes a photo check can report.
 */
package com.ixrevan.sns.internal.features.presentation.camera.photo.document

enum class `SNSPhotoDocumentPickerViewModel2$PhotoCheckResult` {
    SKIPPED, FOCUSING, WAITING, CAPTURED
}

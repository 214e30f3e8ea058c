package com.ixrevan.sns.internal.features.presentation.camera.photo.document

import com.ixrevan.sns.internal.core.presentation.android.GalleryImagePicker

/** The document camera's gallery, chosen as the document's source: lets the applicant pick images. */
class GallerySourceAction(private val picker: GalleryImagePicker) {
    companion object {
        @JvmStatic
        fun pickImages(task: GallerySourceAction): Any {
            task.picker.pick()
            return Unit
        }
    }
}

package com.ixrevan.sns.internal.features.presentation.idfeature

/** The ID feature's text mapper, as far as the merged lambda calls it (the feature's screens are not in this tree). */
object IdFeatureTextMapper {
    /** The feature's value for [text]: the text itself. */
    @JvmStatic
    fun map(text: String): Any = text
}

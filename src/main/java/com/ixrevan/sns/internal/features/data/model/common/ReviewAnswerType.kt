package com.ixrevan.sns.internal.features.data.model.common

import kotlinx.serialization.Serializable

/** The answer of an applicant's review. */
@Serializable
enum class ReviewAnswerType {
    GREEN,
    RED;

    companion object {
        /** Its serializer, made once when first asked for. */
        @JvmStatic
        fun createLazyValue() = serializer()
    }
}

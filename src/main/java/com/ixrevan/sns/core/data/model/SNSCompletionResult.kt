package com.ixrevan.sns.core.data.model

/** How the verification flow ended, as handed to the host. */
sealed class SNSCompletionResult {
    /** The user closed the SDK. */
    object SuccessTermination : SNSCompletionResult()
}

/** Where the SDK's session stands. */
enum class SNSSDKState {
    /** No session has started yet. */
    Initial,

    /** The session has started. */
    Ready,
}

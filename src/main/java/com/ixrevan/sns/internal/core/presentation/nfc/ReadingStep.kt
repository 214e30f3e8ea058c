/*
 * The states one chip reading moves through, from idle to success or error.
 */
package com.ixrevan.sns.internal.core.presentation.nfc

enum class ReadingStep {
    IDLE,
    LISTENING,
    READING,
    SUCCESS,
    ERROR,
}

/*
 * The two ways a screen can end: cancelled, or with an action.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

enum class Outcome {
    CANCELLED,
    ACTION,
}

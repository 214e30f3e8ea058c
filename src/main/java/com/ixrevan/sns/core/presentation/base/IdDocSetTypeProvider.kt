package com.ixrevan.sns.core.presentation.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import java.util.UUID

/**
 * Base of every SDK screen fragment: its log tag, the document set it works on, a stable unique id
 * and the localized strings its components show.
 */
abstract class IdDocSetTypeProvider : Fragment() {

    open val logTag: String
        get() = javaClass.simpleName

    open val idDocSetType: String
        get() = "TYPE_UNKNOWN"

    /** The screen analytics events name; null for a screen that reports none. */
    open val screen: Screen?
        get() = null

    /** Kept in the arguments, so it stays the same when the fragment is recreated. */
    val uniqueId: String
        get() {
            val args = arguments ?: Bundle().also { arguments = it }
            return args.getString(KEY_UNIQUE_ID) ?: UUID.randomUUID().toString().also { args.putString(KEY_UNIQUE_ID, it) }
        }

    /** The localized strings; null until they are loaded. */
    open val strings: Flow<DynamicStrings?>
        get() = emptyFlow()

    /** Asked before the screen is finished for [reason]; false keeps it open. */
    open fun onFinishCalled(reason: FinishReason): Boolean = true

    private companion object {
        const val KEY_UNIQUE_ID = "sns_unique_id"
    }
}

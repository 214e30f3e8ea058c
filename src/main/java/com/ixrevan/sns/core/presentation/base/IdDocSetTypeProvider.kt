package com.ixrevan.sns.core.presentation.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.internal.core.analytics.AnalyticsEvent
import com.ixrevan.sns.internal.core.analytics.Screen
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.common.ResultFinish
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings
import com.ixrevan.sns.internal.features.presentation.error.ErrorDialog
import com.ixrevan.sns.internal.log.LoggerRegistry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Base of every SDK screen fragment: its log tag, the document set it works on, a stable unique id,
 * the localized strings its components show, its analytics and its result.
 */
abstract class IdDocSetTypeProvider : Fragment() {

    open val logTag: String
        get() = javaClass.simpleName

    open val idDocSetType: String
        get() = "TYPE_UNKNOWN"

    /** The screen analytics events name; null for a screen that reports none. */
    open val screen: Screen?
        get() = null

    /** What the "shown" analytics event carries besides the document set. */
    open val openPayload: Map<String, String>?
        get() = null

    /** Sends the screen's analytics events. */
    val analyticsDelegate = AnalyticsEvent()

    /** The activity that runs the flow. */
    val appListener: FragmentActivity?
        get() = activity

    /** The running session's repositories. */
    val serviceLocator: ServiceLocator
        get() = checkNotNull(SNSMobileSDK.serviceLocator) { "No SDK session" }

    /** Kept in the arguments, so it stays the same when the fragment is recreated. */
    val uniqueId: String
        get() {
            val args = arguments ?: Bundle().also { arguments = it }
            return args.getString(KEY_UNIQUE_ID) ?: UUID.randomUUID().toString().also { args.putString(KEY_UNIQUE_ID, it) }
        }

    /** The key the result goes out under: the ARG_REQUEST_KEY argument, else the class name. */
    val requestKey: String
        get() = arguments?.getString(ARG_REQUEST_KEY) ?: javaClass.name

    /** The localized strings; null until they are loaded. */
    open val strings: Flow<DynamicStrings?>
        get() = emptyFlow()

    /** Asked before the screen is finished for [reason]; false keeps it open. */
    open fun onFinishCalled(reason: FinishReason): Boolean = true

    /**
     * Hands [resultCode] and [data] to whoever listens for [requestKey] on the parent fragment manager,
     * unless onFinishCalled keeps the screen open.
     */
    fun finishWithResult(resultCode: Int, data: Bundle? = null) {
        if (!onFinishCalled(ResultFinish(resultCode))) return
        val result = Bundle(data ?: Bundle.EMPTY).apply {
            putInt(KEY_RESULT_CODE, resultCode)
            putBoolean(KEY_RESULT_SUCCESS, resultCode != Activity.RESULT_CANCELED)
        }
        parentFragmentManager.setFragmentResult(requestKey, result)
    }

    /**
     * A FinishEvent finishes the screen with its result, an ErrorEvent is logged and its text shown in an error sheet
     * whose button closes it; others are the screen's own.
     */
    open fun handleEvent(event: ViewEvent) {
        when (event) {
            is FinishEvent -> finishWithResult(event.resultCode, event.data)
            is ErrorEvent -> {
                LoggerRegistry.e(logTag, "Error on ${event.spec.idDocSetType}", event.spec.error.exception)
                lifecycleScope.launch {
                    val button = strings.filterNotNull().firstOrNull()?.get("sns_alert_action_ok")
                    ErrorDialog().apply {
                        arguments = bundleOf("arg_message" to event.spec.error.exception.message, "arg_button" to button)
                    }.show(childFragmentManager, "error")
                }
            }
        }
    }

    /** Shows [fragment] in this screen's place; back returns here. */
    fun navigateTo(fragment: Fragment, tag: String) {
        parentFragmentManager.beginTransaction().replace(id, fragment, tag).addToBackStack(tag).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screen?.let { shown ->
            AnalyticsEvent(shown, idDocSetType).apply {
                path += "Shown"
                openPayload?.let { payload = payload + it }
            }.send(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isRemoving) screen?.let { analyticsDelegate.logDismissed(it, idDocSetType) }
    }

    companion object {
        const val ARG_REQUEST_KEY = "arg_request_key"
        const val KEY_RESULT_CODE = "result_code"
        const val KEY_RESULT_SUCCESS = "result_success"
        private const val KEY_UNIQUE_ID = "sns_unique_id"
    }
}

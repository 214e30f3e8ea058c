/*
 * Backs the OTP input screen and runs its resend countdown. On prepare it loads a subtitle string
 * whose key is built from an argument, then has OtpStateLoader build the screen state from that
 * subtitle and the destination in the OtpParams argument. It then starts the countdown, which is
 * kept as an absolute end time in saved state and driven by a ResendTimerJob coroutine in
 * viewModelScope. getResendCountdownText turns that end time into the remaining seconds. Clearing
 * the view model cancels the job and resets the end time to 0.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrevan.sns.core.presentation.base.BaseDataViewModel
import com.ixrevan.sns.core.presentation.base.ScreenState
import com.ixrevan.sns.internal.core.common.getParcelableCompat
import com.ixrevan.sns.internal.core.presentation.screen.OtpParams
import com.ixrevan.sns.internal.core.presentation.screen.base.SavedStateProperty
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicRepository
import com.ixrevan.sns.internal.features.presentation.utils.formatSeconds
import com.ixrevan.sns.internal.log.LoggerRegistry
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class OtpInputViewModel(
    val args: Bundle?,
    savedStateHandle: SavedStateHandle,
    commonRepository: CommonRepository,
    dynamicRepository: DynamicRepository,
) : BaseDataViewModel(commonRepository, dynamicRepository) {

    /**
     * End of the resend countdown in epoch milliseconds, stored in the SavedStateHandle under
     * "resendTimerEndAtMs". stopResendTimer resets it to 0.
     */
    var resendTimer: Long by SavedStateProperty(
        savedStateHandle,
        "resendTimerEndAtMs",
        0L,
        false
    )

    var resendJob: Job? = null

    override fun getLogTag(): String = "SNSOtpInputViewModel." + args?.getString("arg_client_tag")

    private val otpParams: OtpParams?
        get() = args?.let { getParcelableCompat(it, "arg_otp_params", OtpParams::class.java, null) }

    override fun getDefaultState(): ScreenState {
        return OtpState(6, null, null, null, null, false)
    }

    override fun onCleared() {
        super.onCleared()
        stopResendTimer()
    }

    override suspend fun onPrepare() {
        super.onPrepare()
        LoggerRegistry.v(getLogTag(), "onPrepare")

        // Without "arg_strings_key" the subtitle key becomes
        // "sns_confirmation_code_default_subtitle". A missing string gives an empty subtitle.
        val token = args?.getString("arg_strings_key") ?: "default"
        val subtitleKey = "sns_confirmation_code_%s_subtitle".format(token)
        val subtitle = getString(subtitleKey) ?: ""
        val destination = otpParams?.destination ?: ""

        val loaded = OtpStateLoader(this, subtitle, destination).load()
        updateState { loaded }

        // Only the first onPrepare starts a job, so a repeated prepare keeps the countdown already
        // running.
        if (resendJob == null) {
            startResendTimer()
        }
    }

    private fun stopResendTimer() {
        LoggerRegistry.v(getLogTag(), "stopResendTimer")
        resendTimer = 0L
        resendJob?.cancel()
        resendJob = null
    }

    private fun startResendTimer() {
        // The timeout defaults to 60 s. An explicit resendEndAtMs in the params takes priority
        // over now plus the timeout; for example, a 30 s timeout at now = 1_000_000 gives an end
        // of 1_030_000.
        val resendTime = otpParams?.resendSettings?.timeoutSeconds?.toLong() ?: 60L
        val endTimeMs = otpParams?.resendEndAtMs
            ?: (System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(resendTime))
        resendTimer = endTimeMs
        resendJob = viewModelScope.launch { ResendTimerJob(this@OtpInputViewModel).run() }
    }

    suspend fun getResendCountdownText(): String? {
        // Integer division truncates, so 1_500 ms left shows 1 s, and a past end time is clamped
        // to 0. The result is null when the strings or the countdown key are not found.
        val timeLeftInSeconds = ((resendTimer - System.currentTimeMillis()) / 1000L).let {
            if (it < 0L) 0L else it
        }
        val strings = getStrings()
        val time = formatSeconds(timeLeftInSeconds)
        return strings?.findString("sns_confirmation_code_resendCountdown")?.replace(
            "{time}",
            time
        )
    }

    /** The params the screen was opened with, the code's settings and the previous code's error among them. */
    fun getDeepLinkOtpParams(): OtpParams? = otpParams
}

/*
 * Turns a fully entered pin into the screen's result: the view model finishes with code 10 and a
 * bundle holding the code and the resend timer, then the keyboard is hidden.
 */
package com.ixrevan.sns.internal.features.presentation.otp

import androidx.core.os.bundleOf
import com.ixrevan.sns.core.widget.pincode.SNSPinView
import com.ixrevan.sns.internal.core.common.hideKeyboard
import com.ixrevan.sns.internal.log.LoggerRegistry

internal class PinCompleteListener(private val fragment: OtpInputFragment) : SNSPinView.OnTextCompleteListener {

    override fun onTextComplete(text: String): Boolean {
        val vm = fragment.viewModel
        LoggerRegistry.v(vm.getLogTag(), "onCodeCompleted")
        vm.finishWithResult(
            10,
            bundleOf(
                "result_key_code" to text,
                "result_key_timestamp" to vm.resendTimer
            )
        )
        fragment.pinCode?.hideKeyboard()
        return true
    }

}

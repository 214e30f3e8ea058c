package com.ixrevan.sns.internal.features.presentation.main

import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.launch

/** The SDK's activity: runs the session that SNSMobileSDK launched, shows the step's screens, closes when the flow ends. */
class SNSAppActivity : AppCompatActivity() {
    val appViewModel: SNSAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SNSMobileSDK.serviceLocator == null) return finish()
        setContentView(FrameLayout(this).apply { id = R.id.sns_container })
        lifecycleScope.launch {
            appViewModel.events.collect { if (it is SNSCompletionEvent) finish() }
        }
        lifecycleScope.launch {
            appViewModel.step.collect { step -> if (step != null && supportFragmentManager.fragments.isEmpty()) show(step) }
        }
    }

    /** Opens the screen of [step]; the e-mail and phone verification steps start their screen stack. */
    private fun show(step: String) {
        if (step == "GEOLOCATION") return run { supportFragmentManager.beginTransaction().replace(R.id.sns_container, GeoFragment()).commit() }
        val start = when (step) {
            "EMAIL_VERIFICATION" -> EmailScreen
            "PHONE_VERIFICATION" -> PhoneScreen
            else -> return
        }
        val fragment = VerificationFragment().apply { arguments = bundleOf(VerificationHost.ARG_START_SCREEN to start) }
        supportFragmentManager.beginTransaction().replace(R.id.sns_container, fragment).commit()
    }

    /** Back closes the SDK. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = appViewModel.finish(SNSCompletionResult.SuccessTermination)
}

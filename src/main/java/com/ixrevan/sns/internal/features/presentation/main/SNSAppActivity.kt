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
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.IdDocSet
import com.ixrevan.sns.internal.features.data.model.common.IdDocSetType
import com.ixrevan.sns.internal.features.domain.mrtd.NfcMrtdReader
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment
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
        val start = when (step) {
            "EMAIL_VERIFICATION" -> EmailScreen
            "PHONE_VERIFICATION" -> PhoneScreen
            "IDENTITY" -> return readChip()
            else -> return
        }
        val fragment = VerificationFragment().apply { arguments = bundleOf(VerificationHost.ARG_START_SCREEN to start) }
        supportFragmentManager.beginTransaction().replace(R.id.sns_container, fragment).commit()
    }

    /** The document step's chip read: planned from the backend's sessions, shown when there is a chip to read. */
    private fun readChip() {
        lifecycleScope.launch { readChipAsync() }
    }

    private suspend fun readChipAsync() {
        val locator = SNSMobileSDK.serviceLocator ?: return
        val (config, sessions) = locator.applicantRepository.value.getMrtdSessions().data ?: return
        val document = Document(sessions.firstOrNull()?.idDocType.orEmpty(), IdDocSet(IdDocSetType("IDENTITY")))
        val mrtdDocument = NfcMrtdReader(locator).readNfcData(document, config, sessions).getOrNull() ?: return
        supportFragmentManager.setFragmentResultListener(MrtdReadFragment::class.java.name, this@SNSAppActivity) { _, _ ->
            appViewModel.finish(SNSCompletionResult.SuccessTermination)
        }
        supportFragmentManager.beginTransaction().replace(R.id.sns_container, MrtdReadFragment.newInstance(mrtdDocument)).commit()
    }

    /** Back closes the SDK. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = appViewModel.finish(SNSCompletionResult.SuccessTermination)
}

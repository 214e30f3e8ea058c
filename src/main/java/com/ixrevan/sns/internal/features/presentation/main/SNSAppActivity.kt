package com.ixrevan.sns.internal.features.presentation.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.R
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import com.ixrevan.sns.internal.core.common.UrlOpener
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.data.model.common.DocSetType
import com.ixrevan.sns.internal.features.domain.mrtd.NfcMrtdReader
import com.ixrevan.sns.internal.features.domain.mrtd.NfcAvailabilityChecker
import com.ixrevan.sns.internal.core.common.NfcEnabled
import com.ixrevan.sns.internal.core.common.NfcDisabled
import com.ixrevan.sns.internal.features.domain.mrtd.MrtdReadSource
import com.ixrevan.sns.internal.features.domain.geo.geoResult
import com.ixrevan.sns.internal.features.data.model.common.MrtdDocument
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.ApplicantDataFragment
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment
import com.ixrevan.sns.internal.features.presentation.geo.GeoFragment
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.BankCardUploadFragment
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationFragment
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.EnterPhoneFragment
import com.ixrevan.sns.internal.features.presentation.verification2.host.VerificationHost
import kotlinx.coroutines.launch

/** The SDK's activity: runs the session that SNSMobileSDK launched, shows the step's screens, closes when the flow ends. */
class SNSAppActivity : AppCompatActivity(), UrlOpener {
    val appViewModel: SNSAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SNSMobileSDK.serviceLocator == null) return finish()
        setContentView(FrameLayout(this).apply { id = R.id.sns_container })
        lifecycleScope.launch {
            appViewModel.events.collect {
                when (it) {
                    is SNSCompletionEvent -> finish()
                    is ShowInstructionsEvent -> showInstructions(it)
                    is InstructionsDoneEvent -> supportFragmentManager.setFragmentResult(
                        it.requestKey,
                        bundleOf(IdDocSetTypeProvider.KEY_RESULT_SUCCESS to it.action.success, "payload" to it.action.payload),
                    )
                }
            }
        }
        // The step is done once its screen has its result: the video call's phone number is saved, the payment method's
        // photos, the data and answers, the document are sent, the location is known, the liveness session has ended.
        listOf(
            EnterPhoneFragment::class, BankCardUploadFragment::class, ApplicantDataFragment::class, SNSQuestionnaireFragment::class,
            GeoFragment::class, DocumentCameraFragment::class, SNSLiveness3dFaceFragment::class,
        ).forEach { supportFragmentManager.setFragmentResultListener(it.java.name, this) { _, _ -> appViewModel.completeStep() } }
        lifecycleScope.launch {
            appViewModel.step.collect { step -> if (step != null && supportFragmentManager.findFragmentByTag(step) == null) show(step) }
        }
    }

    /** Opens the screen of [step]: e-mail and phone verification start their screen stack, video identification asks for the phone, the selfie is the liveness screen. */
    private fun show(step: String) {
        val screen = when (step) {
            "APPLICANT_DATA" -> ApplicantDataFragment()
            "QUESTIONNAIRE" -> SNSQuestionnaireFragment()
            "GEOLOCATION" -> GeoFragment()
            "SELFIE" -> SNSLiveness3dFaceFragment()
            "PAYMENT_METHODS" -> PaymentMethodSelectorFragment().apply { arguments = bundleOf("ARGS_DOCUMENT" to Document(DocSetType(step))) }
            else -> null
        }
        if (screen != null) return supportFragmentManager.beginTransaction().replace(R.id.sns_container, screen, step).commit().let {}
        val start = when (step) {
            "EMAIL_VERIFICATION" -> EmailScreen
            "PHONE_VERIFICATION" -> PhoneScreen
            "VIDEO_IDENT" -> null
            "IDENTITY" -> return identityStep()
            else -> return
        }
        val fragment = start?.let { VerificationFragment().apply { arguments = bundleOf(VerificationHost.ARG_START_SCREEN to it) } }
            ?: EnterPhoneFragment.newInstance()
        supportFragmentManager.beginTransaction().replace(R.id.sns_container, fragment, step).commit()
    }

    /** Opens [url] in the app that views it; links leave the SDK whether [external] or not. */
    override fun openUrl(url: String, external: Boolean) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            LoggerRegistry.w("SNSAppActivity", "No app opens $url", e)
        }
    }

    /** The document step: the chip read of a document the backend already has, else the document camera. */
    private fun identityStep() {
        lifecycleScope.launch { if (!readChip()) showScreen(DocumentCameraFragment()) }
    }

    private fun showScreen(fragment: Fragment) = supportFragmentManager.beginTransaction().replace(R.id.sns_container, fragment).commit().let { }

    /** The chip read, planned from the backend's sessions; false when there is no chip to read or the device can't read one (NFC only switched off still opens the read screen). */
    private suspend fun readChip(): Boolean {
        val locator = SNSMobileSDK.serviceLocator ?: return false
        val nfc = NfcAvailabilityChecker(locator)
        if (!nfc.isNfcModuleEnabled || !nfc.hasNfcPermission || NfcAvailabilityChecker.getNfcStatus(locator).let { it != NfcEnabled && it != NfcDisabled }) return false
        val (config, sessions) = locator.applicantRepository.value.getMrtdSessions().data ?: return false
        val document = Document(DocSetType("IDENTITY"))
        val mrtdDocument = geoResult<MrtdDocument?>(MrtdReadSource().read(NfcMrtdReader(locator), document, config, sessions)).getOrNull() ?: return false
        // A read or a skip completes the step; Quit (cancelled) closes the SDK, as back does.
        supportFragmentManager.setFragmentResultListener(MrtdReadFragment::class.java.name, this@SNSAppActivity) { _, result ->
            if (result.getBoolean(IdDocSetTypeProvider.KEY_RESULT_SUCCESS)) appViewModel.completeStep()
            else appViewModel.finish(SNSCompletionResult.SuccessTermination)
        }
        supportFragmentManager.beginTransaction().replace(R.id.sns_container, MrtdReadFragment.newInstance(mrtdDocument)).commit()
        return true
    }

    /** Shows the instructions over the screen that asked for them; their button takes the user back to it. */
    private fun showInstructions(event: ShowInstructionsEvent) {
        val params = event.instructions.layoutParams
        val introKey = "${event.requestKey}_intro"
        supportFragmentManager.setFragmentResultListener(introKey, this) { _, result ->
            supportFragmentManager.popBackStack()
            appViewModel.completeInstructions(result.getBoolean(IdDocSetTypeProvider.KEY_RESULT_SUCCESS), event.requestKey)
        }
        val intro = IntroFragment().apply {
            arguments = bundleOf(
                "sns_param_step" to params.step,
                "sns_param_scene" to params.scene,
                "sns_param_document_type" to params.type,
                IdDocSetTypeProvider.ARG_REQUEST_KEY to introKey,
            )
        }
        supportFragmentManager.beginTransaction().replace(R.id.sns_container, intro).addToBackStack(introKey).commit()
    }

    /** Back closes the SDK. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = appViewModel.finish(SNSCompletionResult.SuccessTermination)
}

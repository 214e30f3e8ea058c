package com.ixrevan.sns.internal.features.presentation.main

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ixrevan.sns.core.SNSMobileSDK
import com.ixrevan.sns.core.data.model.SNSCompletionResult
import kotlinx.coroutines.launch

/** The SDK's activity: runs the session that SNSMobileSDK launched and closes when the flow ends. */
class SNSAppActivity : AppCompatActivity() {
    val appViewModel: SNSAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (SNSMobileSDK.serviceLocator == null) return finish()
        lifecycleScope.launch {
            appViewModel.events.collect { if (it is SNSCompletionEvent) finish() }
        }
    }

    /** Back closes the SDK. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() = appViewModel.finish(SNSCompletionResult.SuccessTermination)
}

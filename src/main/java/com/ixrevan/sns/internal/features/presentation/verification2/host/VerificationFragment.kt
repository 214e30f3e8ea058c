/*
 * The view and view model that host the e-mail and phone verification screens. The view model here
 * is the VerificationHost that the child screens find through their parent, and it completes the
 * step on StatusTimeoutEvent.
 */
package com.ixrevan.sns.internal.features.presentation.verification2.host

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.R
import com.ixrevan.sns.core.presentation.base.ViewEvent
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenFragment
import com.ixrevan.sns.internal.core.presentation.screen.base.ViewState
import com.ixrevan.sns.internal.features.presentation.main.SNSAppActivity

/** Shows the verification flow's screen stack as child fragments. */
internal class VerificationFragment : ScreenFragment<ViewBinding, ViewState, VerificationHost>() {

    /**
     * Same id as the root built in provideViewBinding.
     */
    override val container: Int = R.id.sns_container

    /**
     * Scoped to this fragment, so every child screen that asks the parent gets this instance.
     */
    override val viewModel: VerificationHost by viewModels()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val root = FrameLayout(inflater.context).apply { id = R.id.sns_container }
        // The binding's root is that bare FrameLayout.
        return ViewBinding { root }
    }

    /** The result screen timed out: the step is done. */
    override fun handleEvent(event: ViewEvent) {
        // Outside SNSAppActivity the timeout is dropped; every other event goes to the base
        // handling.
        if (event is StatusTimeoutEvent) (activity as? SNSAppActivity)?.appViewModel?.completeStep() else super.handleEvent(event)
    }
}

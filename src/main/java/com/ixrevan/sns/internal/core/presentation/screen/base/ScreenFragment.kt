/*
 * Shows a list of NavigationScreens as child fragments in one container and keeps the child back
 * stack in step with that list. Each success state keeps the longest prefix of the back stack that
 * matches the screens, pops everything above it, and then adds the missing screens. The first
 * screen is the root: it replaces the container content without a back stack entry, while every
 * later screen is added with its tag as the back stack name. A DelegatedFinish request is first
 * offered to the topmost child screen.
 */
package com.ixrevan.sns.internal.core.presentation.screen.base

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.ixrevan.sns.core.presentation.base.BaseStateFragment
import com.ixrevan.sns.core.presentation.base.BaseViewModel
import com.ixrevan.sns.core.presentation.base.BaseViewState
import com.ixrevan.sns.core.presentation.base.IdDocSetTypeProvider
import com.ixrevan.sns.internal.core.common.DelegatedFinish
import com.ixrevan.sns.internal.core.common.FinishReason
import com.ixrevan.sns.internal.core.presentation.screen.navigation.CodeInput
import com.ixrevan.sns.internal.core.presentation.screen.navigation.EmailScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.Instructions
import com.ixrevan.sns.internal.core.presentation.screen.navigation.NavigationScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PhoneScreen
import com.ixrevan.sns.internal.core.presentation.screen.navigation.ResultScreen
import com.ixrevan.sns.internal.features.presentation.intro.IntroFragment
import com.ixrevan.sns.internal.features.presentation.verification2.code.OtpFragment
import com.ixrevan.sns.internal.features.presentation.verification2.email.EmailFragment
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneVerificationFragment
import com.ixrevan.sns.internal.features.presentation.verification2.status.VerificationResultFragment
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.internal.log.logTagOf

internal abstract class ScreenFragment<TViewBinding: ViewBinding, TViewState, out TViewModel: BaseViewModel> : BaseStateFragment<TViewBinding, TViewState, TViewModel>() where TViewState: BaseViewState, TViewState: ScreenState {

    /**
     * The id of the view that holds the child screen fragments.
     */
    abstract val container: Int
    
    final override fun handleSuccessState(data: TViewState, savedState: Bundle?) {
        syncFragmentBackstack(data.screenStack)
    }

    protected fun syncFragmentBackstack(screens: List<NavigationScreen>) {
        // An empty list leaves the current children as they are.
        if (screens.isEmpty()) {
            return
        }

        val tags = screens.map { screen -> screen.screenTag() }
        val backstack = getBackstack()

        // The first screen is the root and is never on the back stack.
        val pairs = backstack.zip(tags.drop(1))
        // Example: screens with tags [t0, t1, t2] and a back stack [t1, tX] give the pairs (t1,
        // t1) and (tX, t2), so the common prefix is 1.
        val backstackTopScreen = pairs.takeWhile { (backstackEntry, screenTag) ->
            backstackEntry == screenTag
        }

        val identicalTopScreen = backstackTopScreen.size
        LoggerRegistry.v(
            logTagOf(this),
            "syncFragmentBackstack: screens=$screens, backstack=$backstack, common=$identicalTopScreen",
        )

        // With a common prefix of 0 the whole back stack is popped; otherwise it pops down to
        // entry common-1, which stays because flag 0 is not inclusive. In the example, tX is
        // popped and t1 stays.
        if (childFragmentManager.backStackEntryCount > identicalTopScreen) {
            if (identicalTopScreen == 0) {
                childFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            } else {
                childFragmentManager.popBackStackImmediate(backstack[identicalTopScreen - 1], 0)
            }
        }

        // The root is replaced only when nothing matched and the container does not already show a
        // fragment with the root tag.
        if (identicalTopScreen == 0) {
            val top = childFragmentManager.findFragmentById(container)
            if (top?.tag != tags.first()) {
                childFragmentManager.beginTransaction().also { fragmentTransaction ->
                    fragmentTransaction.replace(container, screens.first().createScreenFragment(), tags.first())
                    fragmentTransaction.commitNowAllowingStateLoss()
                }
            }
        }

        // Index 0 is the root and indices 1..common are already on the stack; in the example only
        // index 2 is added. executePendingTransactions runs each commit at once, so the back stack
        // is up to date before the next screen is added.
        for (index in identicalTopScreen + 1 until screens.size) {
            childFragmentManager.beginTransaction().also {
                it.replace(container, screens[index].createScreenFragment(), tags[index])
                it.addToBackStack(tags[index])
                it.commitAllowingStateLoss()
                childFragmentManager.executePendingTransactions()
            }
        }
    }

    private fun getBackstack(): List<String?> {
        val count = childFragmentManager.backStackEntryCount
        // Entry names run from bottom to top and match the tags given to addToBackStack.
        return (0 until count).map { index -> childFragmentManager.getBackStackEntryAt(index).name }
    }

    final override fun onFinishCalled(action: FinishReason): Boolean {
        // When an added top child refuses the finish, this returns false without calling super;
        // with no such child, the request goes straight to super.
        if (action == DelegatedFinish) {
            val topScreen = childFragmentManager.findFragmentById(container) as? IdDocSetTypeProvider
            if (topScreen != null && topScreen.isAdded) {
                if (topScreen.onFinishCalled(action)) {
                    return super.onFinishCalled(action)
                }
                return false
            }
        }
        return super.onFinishCalled(action)
    }

    companion object {

        fun NavigationScreen.screenTag(): String {
            // For example, an EmailScreen whose hashCode is 42 gets the tag "EmailScreen_42";
            // screens with equal hash codes of the same class share a tag.
            return this::class.simpleName + "_" + this.hashCode()
        }

        fun NavigationScreen.createScreenFragment(): IdDocSetTypeProvider {
            val screen = this
            // CodeInput and ResultScreen are passed whole as Parcelables, Instructions as four
            // strings, and any other screen throws IllegalArgumentException.
            return when (screen) {
                EmailScreen -> EmailFragment()
                PhoneScreen -> PhoneVerificationFragment()
                is CodeInput -> OtpFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("otp_screen", screen)
                    }
                }
                is ResultScreen -> VerificationResultFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("result_screen", screen)
                    }
                }
                is Instructions -> IntroFragment().apply {
                    arguments = Bundle().apply {
                        putString("sns_param_step", screen.step)
                        putString("sns_param_scene", screen.scene)
                        putString("sns_param_document_type", screen.documentType)
                        putString("sns_param_country_code", screen.countryCode)
                    }
                }
                else -> throw IllegalArgumentException("No screen fragment for $screen")
            }
        }

    }

}

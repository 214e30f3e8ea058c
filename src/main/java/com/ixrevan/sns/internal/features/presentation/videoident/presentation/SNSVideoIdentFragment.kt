package com.ixrevan.sns.internal.features.presentation.videoident.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.util.Locale

/** The video identification screen: shows how long the call has lasted. */
class SNSVideoIdentFragment : Fragment() {
    private var timer: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).also { timer = it }

    override fun onDestroyView() {
        super.onDestroyView()
        timer = null
    }

    companion object {
        /** Shows the call's elapsed seconds as minutes:seconds; no value clears the timer. */
        @JvmStatic
        fun showElapsed(fragment: SNSVideoIdentFragment, seconds: Long?): Any {
            fragment.timer?.text = seconds?.let { String.format(Locale.US, "%02d:%02d", it / 60, it % 60) }.orEmpty()
            return Unit
        }
    }
}

/*
 * Gives tests an activity whose whole content is a FrameLayout with the SDK container id.
 */
package com.ixrevan.sns.internal.core.presentation

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.ixrevan.sns.R

/** A plain host for the SDK's fragments under test. */
class TestHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to the window.
        setTheme(com.mtrading.R.style.Theme_Host)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.sns_container })
    }
}

package com.ixrevan.sns.core.widget

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixrevan.sns.R

/** Alert dialogs in the SDK's theme. */
class SNSAlertDialogBuilder(context: Context) : AlertDialog.Builder(context, R.style.SNSAlertDialog) {

    companion object {

        /** Shows [dialog] and colours its buttons with the SDK's accent. */
        @JvmStatic
        fun showWithThemeExtension(dialog: AlertDialog) {
            dialog.show()
            val color = dialog.context.getColor(R.color.sns_primary)
            for (which in intArrayOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)) {
                dialog.getButton(which)?.setTextColor(color)
            }
        }
    }
}

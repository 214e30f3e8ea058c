package com.ixrevan.sns.core.presentation.form.viewutils

import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/** How a form sends a date. */
object DateFormatting {
    @JvmField
    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
}

/** How a form sends a date with its time. */
object DateTimeFormatting {
    @JvmField
    val dateTimeFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
}

object PhoneFieldValues {
    /** The number the phone widget holds without spaces, dashes and brackets; null when it holds none. */
    @JvmStatic
    fun getValue(view: SNSApplicantDataPhoneFieldView): String? = view.getValue()?.replace(Regex("[ ()-]"), "")?.takeIf { it.isNotEmpty() }
}

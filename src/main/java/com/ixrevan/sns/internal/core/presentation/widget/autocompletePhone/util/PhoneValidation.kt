package com.ixrevan.sns.internal.core.presentation.widget.autocompletePhone.util

/** Checks phone numbers in international form. */
object PhoneValidation {
    /** A "+" and 8 to 15 digits; spaces, dashes and brackets between them are allowed. */
    fun isValidNumber(phone: String): Boolean = Regex("\\+[0-9]{8,15}").matches(phone.replace(Regex("[ ()-]"), ""))
}

package com.ixrevan.sns.internal.core.presentation.form.model

import com.ixrevan.sns.internal.features.data.model.common.SelectionItem

/** A press on a form's button: the action's [id] and the [value] it carries. */
data class FormAction(val id: String, val value: String? = null)

/**
 * One field of a dynamic form: its [key], the [label] it shows, whether it is [required], the [error] it shows,
 * the [options] a selection offers, and the [action] of the button it carries.
 */
sealed class FormField(
    val key: String,
    val label: String?,
    val required: Boolean = false,
    val error: String? = null,
    val options: List<SelectionItem> = emptyList(),
    val action: FormAction? = null,
) {
    override fun toString() = "${javaClass.simpleName}($key)"
}

class TextField(key: String, label: String?, required: Boolean = false, error: String? = null, action: FormAction? = null) :
    FormField(key, label, required, error, action = action)
class TextAreaField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class InputField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class PhoneField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class SelectionField(key: String, label: String?, required: Boolean = false, error: String? = null, options: List<SelectionItem>) :
    FormField(key, label, required, error, options)
class BoolField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class CalendarField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class DateTimeField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)

/** A country picker; its options are the countries, each a SelectionItem of code and name. */
class CountryField(key: String, label: String?, required: Boolean = false, error: String? = null, options: List<SelectionItem>) :
    FormField(key, label, required, error, options)
class FileField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class MultiFileField(key: String, label: String?, required: Boolean = false, error: String? = null) : FormField(key, label, required, error)
class MultiSelectField(key: String, label: String?, required: Boolean = false, error: String? = null, options: List<SelectionItem>) :
    FormField(key, label, required, error, options)
class MultiCountryField(key: String, label: String?, required: Boolean = false, error: String? = null, options: List<SelectionItem>) :
    FormField(key, label, required, error, options)

/** Fields that only show their label; a DisplayField with an action is a button. */
class LabelField(key: String, label: String?) : FormField(key, label)
class FormSeparatorField(key: String, label: String? = null) : FormField(key, label)
class HeaderField(key: String, label: String?) : FormField(key, label)
class CaptionField(key: String, label: String?) : FormField(key, label)
class NoteField(key: String, label: String?) : FormField(key, label)
class HintField(key: String, label: String?) : FormField(key, label)
class BannerField(key: String, label: String?) : FormField(key, label)
class SpacerField(key: String) : FormField(key, null)
class DisplayField(key: String, label: String?, action: FormAction? = null) : FormField(key, label, action = action)

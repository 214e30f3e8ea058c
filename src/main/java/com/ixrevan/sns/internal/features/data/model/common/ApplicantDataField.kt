package com.ixrevan.sns.internal.features.data.model.common

/** A row of the personal-data step: a field, or a button. */
sealed class ApplicantDataItem {
    abstract fun key(): String
}

/** A kind of personal-data field; [key] is the name its value goes under. */
sealed class FieldType(val key: String)

/** A text field under its own name. */
class TextFieldType(name: String) : FieldType(name)
object DateFieldType : FieldType("dob")
object CountryFieldType : FieldType("country")

/** The region of the chosen country. */
object StateFieldType : FieldType("state")
object PhoneFieldType : FieldType("phone")

/** The tax id. */
object TinFieldType : FieldType("tin")

/** The number of an added tax id. */
data class TinIndexValue(val index: Int) : FieldType("tin$index")

/** The country of an added tax id. */
data class TinIndexAlternative(val index: Int) : FieldType("tinCountry$index")

/** A field's name for prefilling and the text it had when loaded. */
class FieldValue(val key: String?, val text: String?)

/** A personal-data field of [type]; [value] is its name and loaded text. */
class ApplicantDataField(val type: FieldType, val required: Boolean?, @JvmField val value: FieldValue?) : ApplicantDataItem() {
    override fun key() = type.key

    override fun toString() = "ApplicantDataField(${key()})"
}

/** A button of the step that sends the form action [id]. */
class ApplicantDataAction(val id: String) : ApplicantDataItem() {
    override fun key() = id
}

/** A field with the [value] a prefill gave it and whether that [isFilled] it. */
data class ApplicantFieldValue(val field: ApplicantDataField, val value: String?, val isFilled: Boolean)

/** An option of a selection: the [value] it sends and the [title] it shows. */
class SelectionItem(@JvmField val value: String, val title: String) {
    override fun toString() = title
}

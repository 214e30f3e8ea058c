package com.ixrevan.sns.internal.core.presentation.form

import com.ixrevan.sns.internal.core.presentation.form.model.FormField

/** One page of a form: its fields in order. */
data class FormPage(val fields: List<FormField>)

/** What a form shows: its [pages], the [currentPage], and the [values] of its fields by key. */
data class FormState(val pages: List<FormPage>, val currentPage: Int, val values: Map<String, Any?>)

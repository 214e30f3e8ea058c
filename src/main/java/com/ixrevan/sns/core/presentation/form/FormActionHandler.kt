/*
 * Turns user actions on a form fragment into changes to its stored values and calls to its
 * optional callbacks. A single-value edit is ignored when the fragment is read-only. Otherwise it
 * is first written into formValues, and only then are the callbacks and notifyFormChanged reached.
 * Picking a file goes to a FormCompanionCallback parent when there is one. Otherwise the
 * fragment's upload launcher starts with the field id encoded as JSON. Links go to the callbacks
 * first and fall back to FormLinkHandler.
 */
package com.ixrevan.sns.core.presentation.form

import android.view.View
import com.ixrevan.sns.internal.core.common.FormJsonConfig
import com.ixrevan.sns.internal.core.common.FormLinkHandler
import com.ixrevan.sns.internal.core.common.FormValueUtils
import com.ixrevan.sns.internal.core.common.JsonProvider
import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.core.presentation.form.model.FormField
import com.ixrevan.sns.internal.core.presentation.form.model.FormSeparatorField
import com.ixrevan.sns.internal.log.LoggerRegistry
import com.ixrevan.sns.core.presentation.form.model.toFieldId
import kotlinx.serialization.encodeToString

internal class FormActionHandler(val fragment: FormFragment) : FormActionListener {

    override fun onValueChanged(field: FormField, value: String) {
        if (fragment.isReadOnly) {
            return
        }

        LoggerRegistry.v(fragment.logTag(), "onValueChanged: ${field.key} -> $value")
        // The value is stored before the separator check, so separator fields still keep their
        // value in formValues even though the callbacks never hear about them.
        fragment.formValues = FormValueUtils.updateValue(fragment.formValues, field.toFieldId(), value)

        if (field is FormSeparatorField) {
            // не шлем апликешену изменения по сепаратору
            return
        }
        fragment.callbacks()?.onValueChanged(field, value)
        fragment.notifyFormChanged()
    }

    override fun onValuesChanged(field: FormField, values: List<String>) {
        if (fragment.isReadOnly) {
            return
        }

        // Unlike onValueChanged, a multi-value change is not written into formValues here. Only
        // the callbacks and the change notification see it.
        if (field is FormSeparatorField) {
            // не шлем апликешену изменения по сепаратору
            return
        }
        LoggerRegistry.v(fragment.logTag(), "onValuesChanged: ${field.key} -> $values")
        fragment.callbacks()?.onValuesChanged(field, values)
        fragment.notifyFormChanged()
    }

    override fun onPickFileClick(field: FormField, view: View) {
        val parentFragment = fragment.parentFragment
        if (parentFragment is FormCompanionCallback) {
            parentFragment.onFieldClick(field, view)
        } else {
            val fieldId = field.toFieldId()
            LoggerRegistry.v(fragment.logTag(), "onPickFileClick: $fieldId")

            // The launcher takes the field id as a JSON string built with the form JSON config.
            val fieldIdStr = JsonProvider.json(FormJsonConfig.config).encodeToString(fieldId)

            // When no launcher is set, the click does nothing.
            fragment.fileUploadLauncher?.launch(fieldIdStr)
        }
    }

    override fun onDeleteFileClick(field: FormField, fileId: String) {
        LoggerRegistry.v(fragment.logTag(), "onDeleteFileClick: $field -> $fileId")
        fragment.callbacks()?.onDeleteFileClick(field, fileId)
    }

    override fun onFieldClick(field: FormField) {
        LoggerRegistry.v(fragment.logTag(), "onFieldClick: ${field}")
        fragment.callbacks()?.onFieldClick(field)
    }

    override fun onLinkClick(field: FormField, link: String) {
        LoggerRegistry.v(fragment.logTag(), "onLinkClick: ${field.toFieldId()} -> $link")
        // A missing callbacks object counts as not handled, so the default link handler runs.
        val handled = fragment.callbacks()?.handleLink(link) ?: false
        if (!handled) {
            FormLinkHandler.handle(fragment, link)
        }
    }

    override fun onFieldFocusLost(field: FormField) {
    }

    override fun onAction(action: FormAction) {
        LoggerRegistry.v(fragment.logTag(), "onAction: $action")
        fragment.callbacks()?.onAction(action)
    }
}

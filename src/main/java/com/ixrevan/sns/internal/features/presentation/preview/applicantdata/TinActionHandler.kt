/*
 * Handles the two TIN form actions by rebuilding applicantDataItems and then calling
 * saveItems(null). "add_tin" inserts a new indexed entry after the existing TIN fields.
 * "remove_tin" drops the value and alternative fields of one index, together with their form
 * values. Other action ids are ignored.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import com.ixrevan.sns.internal.core.presentation.form.model.FormAction
import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField
import com.ixrevan.sns.internal.features.data.model.common.TinFieldType
import com.ixrevan.sns.internal.features.data.model.common.TinIndexAlternative
import com.ixrevan.sns.internal.features.data.model.common.TinIndexValue

internal suspend fun ApplicantDataViewModel.handleTinAction(action: FormAction) {
    when (action.id) {
        "add_tin" -> {
            val items = applicantDataItems ?: return

            val existingIndices = items.mapNotNull { item ->
                (item as? ApplicantDataField)?.let { field ->
                    when (field.type) {
                        is TinIndexValue -> field.type.index
                        is TinIndexAlternative -> field.type.index
                        else -> null
                    }
                }
            }
            // The new index is one past the highest existing one. With indices 0 and 2 it is 3,
            // and with none it is 0, so gaps left by removals are never refilled.
            val newIndex = (existingIndices.maxOrNull() ?: -1) + 1

            // Unlike the index scan above, this also matches the plain TinFieldType, so a lone
            // base TIN field still moves the insertion point past it.
            val lastTinIndex = items.indexOfLast { item ->
                val type = (item as? ApplicantDataField)?.type
                type == TinFieldType || type is TinIndexAlternative || type is TinIndexValue
            }
            // Right after the last TIN field, or at the start when there is none.
            val insertAfter = lastTinIndex + 1

            val newItems = items.toMutableList().apply {
                ApplicantDataUtils.insert(this, newIndex, insertAfter)
            }
            applicantDataItems = newItems
            saveItems(null)
        }
        "remove_tin" -> {
            val items = applicantDataItems ?: return
            val values = currentValues()
            // A missing or non-numeric action value leaves items and values unchanged, but the
            // result is still applied and saved.
            val removeResult = action.value?.toIntOrNull()?.let { index ->
                val fields = items.filterIsInstance<ApplicantDataField>()
                val firstField = fields.firstOrNull { it.type == TinFieldType }
                val tinLength = fields.count { it.type is TinIndexAlternative }

                // A required TIN keeps its last alternative entry.
                if (firstField?.required == true && tinLength <= 1) {
                    ApplicantDataResult(items, values)
                } else {
                    // Fields are matched by type equality for this index, and their form values
                    // are removed by key, so an index with no fields simply removes nothing.
                    val valueType = TinIndexValue(index)
                    val alternativeType = TinIndexAlternative(index)

                    ApplicantDataResult(
                        items = items.filterNot {
                            it is ApplicantDataField && (it.type == valueType || it.type == alternativeType)
                        },
                        values = values.toMutableMap().apply {
                            remove(valueType.key)
                            remove(alternativeType.key)
                        },
                    )
                }
            } ?: ApplicantDataResult(items, values)
            applicantDataItems = removeResult.items
            applyValues(removeResult.values)
            saveItems(null)
        }
    }
}

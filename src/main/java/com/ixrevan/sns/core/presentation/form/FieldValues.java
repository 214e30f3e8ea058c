/*
 * Reads the user's current answer out of an applicant-data field view, choosing how by the form
 * field's model type. getFieldValue returns one string for single-value types and null for the
 * rest; getFieldValues returns a list for the multi-select, multi-file and multi-country types and
 * null for the rest. Both branch on the model type first and only then look at the view. A
 * FormField subtype missing from their lists makes either method throw
 * NoWhenBranchMatchedException.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.core.presentation.form.viewutils.DateFormatting;
import com.ixrevan.sns.core.presentation.form.viewutils.DateTimeFormatting;
import com.ixrevan.sns.core.presentation.form.viewutils.PhoneFieldValues;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBaseFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataBoolFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataCalendarFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataDateTimeFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataFileFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMultipleCountrySelectionFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataMutilselectFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataPhoneFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionFieldView;
import com.ixrevan.sns.internal.core.presentation.form.model.FileField;
import com.ixrevan.sns.internal.core.presentation.form.model.FormSeparatorField;
import com.ixrevan.sns.internal.core.presentation.form.model.HintField;
import com.ixrevan.sns.internal.core.presentation.form.model.DisplayField;
import com.ixrevan.sns.internal.core.presentation.form.model.MultiFileField;
import com.ixrevan.sns.internal.core.presentation.form.model.MultiSelectField;
import com.ixrevan.sns.internal.core.presentation.form.model.PhoneField;
import com.ixrevan.sns.internal.core.presentation.form.model.HeaderField;
import com.ixrevan.sns.internal.core.presentation.form.model.InputField;
import com.ixrevan.sns.internal.core.presentation.form.model.SelectionField;
import com.ixrevan.sns.internal.core.presentation.form.model.CaptionField;
import com.ixrevan.sns.internal.core.presentation.form.model.TextField;
import com.ixrevan.sns.internal.core.presentation.form.model.TextAreaField;
import com.ixrevan.sns.internal.core.presentation.form.model.NoteField;
import com.ixrevan.sns.internal.core.presentation.form.model.FormField;
import com.ixrevan.sns.internal.core.presentation.form.model.BoolField;
import com.ixrevan.sns.internal.core.presentation.form.model.MultiCountryField;
import com.ixrevan.sns.internal.core.presentation.form.model.CountryField;
import com.ixrevan.sns.internal.core.presentation.form.model.CalendarField;
import com.ixrevan.sns.internal.core.presentation.form.model.DateTimeField;
import com.ixrevan.sns.internal.core.presentation.form.model.LabelField;
import com.ixrevan.sns.internal.core.presentation.form.model.BannerField;
import com.ixrevan.sns.internal.core.presentation.form.model.SpacerField;
import com.ixrevan.sns.internal.features.data.model.common.SelectionItem;
import com.ixrevan.sns.internal.features.presentation.country.CountryItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class FieldValues {
    /**
     * Returns the single answer as a string, or null when nothing is entered or selected. In each
     * typed branch a view of the wrong class yields null rather than an exception.
     */
    public static final String getFieldValue(SNSApplicantDataBaseFieldView fieldView, FormField formField) {
        String selectedValue = null;
        // The three text-like types return the view's raw value as typed. An empty or
        // whitespace-only value counts as no answer and gives null.
        if ((formField instanceof TextField) || (formField instanceof TextAreaField) || (formField instanceof InputField)) {
            String value = fieldView.getValue();
            if (value != null && !StringsKt.isBlank(value)) {
                return value;
            }
            return null;
        } else if (formField instanceof PhoneField) {
            // Setting fieldView to null when it is not the phone view lets the cast below succeed
            // on null, so a mismatched view returns null instead of throwing ClassCastException.
            // Every typed branch after this one repeats the pattern.
            if (!(fieldView instanceof SNSApplicantDataPhoneFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataPhoneFieldView phoneView = (SNSApplicantDataPhoneFieldView) fieldView;
            if (phoneView != null) {
                return PhoneFieldValues.getValue(phoneView);
            }
            return null;
        } else if (formField instanceof SelectionField) {
            if (!(fieldView instanceof SNSApplicantDataSelectionFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataSelectionFieldView selectionView = (SNSApplicantDataSelectionFieldView) fieldView;
            if (selectionView != null) {
                // The stored answer is the selected item's value field, not its label; no
                // selection gives null.
                SelectionItem selectedItem = selectionView.getSelectedItem();
                if (selectedItem != null) {
                    selectedValue = selectedItem.value;
                }
                return selectedValue;
            }
            return null;
        } else if (formField instanceof BoolField) {
            if (!(fieldView instanceof SNSApplicantDataBoolFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataBoolFieldView boolView = (SNSApplicantDataBoolFieldView) fieldView;
            if (boolView != null) {
                // Only a checked box produces a value, the string "true". Unchecked maps to null,
                // so "false" is never returned.
                Boolean checked = Boolean.valueOf(boolView.isChecked());
                if (!checked.booleanValue()) {
                    checked = null;
                }
                if (checked != null) {
                    return checked.toString();
                }
            }
            return null;
        } else if (formField instanceof CalendarField) {
            if (!(fieldView instanceof SNSApplicantDataCalendarFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataCalendarFieldView calendarView = (SNSApplicantDataCalendarFieldView) fieldView;
            if (calendarView != null) {
                Date selectedDate = calendarView.getSelectedDate();
                // Formatted with the shared formatter in DateFormatting; no selected date gives
                // null.
                return selectedDate != null ? DateFormatting.dateFormat.format(selectedDate) : null;
            }
            return null;
        } else if (formField instanceof DateTimeField) {
            if (!(fieldView instanceof SNSApplicantDataDateTimeFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataDateTimeFieldView dateTimeView = (SNSApplicantDataDateTimeFieldView) fieldView;
            if (dateTimeView != null) {
                Date selectedDateTime = dateTimeView.getSelectedDate();
                // Same as the calendar branch, but with the formatter in DateTimeFormatting, so
                // date and date-time fields can produce different strings for the same Date.
                return selectedDateTime != null ? DateTimeFormatting.dateTimeFormat.format(selectedDateTime) : null;
            }
            return null;
        } else if (formField instanceof CountryField) {
            if (!(fieldView instanceof SNSApplicantDataSelectionCountryFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataSelectionCountryFieldView countryView = (SNSApplicantDataSelectionCountryFieldView) fieldView;
            if (countryView != null) {
                CountryItem selectedCountry = countryView.getSelectedCountry();
                if (selectedCountry != null) {
                    // The country's code is the stored answer; no selected country gives null.
                    selectedValue = selectedCountry.code;
                }
                return selectedValue;
            }
            return null;
        } else if (formField instanceof FileField) {
            if (!(fieldView instanceof SNSApplicantDataFileFieldView)) {
                fieldView = null;
            }
            SNSApplicantDataFileFieldView fileView = (SNSApplicantDataFileFieldView) fieldView;
            if (fileView != null) {
                List<SNSApplicantDataFileFieldView.Attachment> files = fileView.getFiles();
                // A null or empty list gives null. With several attachments only the first one's
                // id is returned, so a list [a, b] yields a's id.
                if (files != null) {
                    SNSApplicantDataFileFieldView.Attachment attachment = CollectionsKt.firstOrNull(files);
                    if (attachment != null) {
                        return attachment.getId();
                    }
                    return null;
                }
            }
            return null;
        } else if ((formField instanceof MultiFileField) || (formField instanceof MultiSelectField) || (formField instanceof MultiCountryField) || (formField instanceof LabelField) || (formField instanceof FormSeparatorField) || (formField instanceof HeaderField) || (formField instanceof CaptionField) || (formField instanceof NoteField) || (formField instanceof HintField) || (formField instanceof BannerField) || (formField instanceof SpacerField) || (formField instanceof DisplayField)) {
            return null;
        } else {
            // A FormField subtype not listed above throws NoWhenBranchMatchedException, so every new subtype
            // needs a branch.
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns the answers of the three multi-value types as a list, and null for every other
     * listed type. Unlike getFieldValue, the view is cast without a type check, so a view of the
     * wrong class throws ClassCastException.
     */
    public static final ArrayList getFieldValues(SNSApplicantDataBaseFieldView fieldView, FormField formField) {
        ArrayList values;
        if (formField instanceof MultiSelectField) {
            Iterable selectedItems = ((SNSApplicantDataMutilselectFieldView) fieldView).getSelectedItems();
            // collectionSizeOrDefault presizes the list to the iterable's size when it is a
            // Collection, and to 10 otherwise.
            ArrayList selectedValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
            Iterator it = selectedItems.iterator();
            while (it.hasNext()) {
                // Each selected item contributes its value field in iteration order. An empty
                // selection returns an empty list, not null.
                selectedValues.add(((SelectionItem) it.next()).value);
            }
            values = selectedValues;
        } else if (formField instanceof MultiFileField) {
            Iterable files = ((SNSApplicantDataFileFieldView) fieldView).getFiles();
            ArrayList fileIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
            Iterator fileIterator = files.iterator();
            while (fileIterator.hasNext()) {
                // Each attachment contributes its id, in the order getFiles returns them.
                fileIds.add(((SNSApplicantDataFileFieldView.Attachment) fileIterator.next()).getId());
            }
            // Unlike the select and country branches, an empty file list gives null instead of an
            // empty list.
            if (!fileIds.isEmpty()) {
                return fileIds;
            }
            return null;
        } else if (formField instanceof MultiCountryField) {
            Iterable selectedCountries = ((SNSApplicantDataMultipleCountrySelectionFieldView) fieldView).getSelectedCountries();
            ArrayList countryCodes = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedCountries, 10));
            Iterator countryIterator = selectedCountries.iterator();
            while (countryIterator.hasNext()) {
                // Each selected country contributes its code, and an empty selection returns an
                // empty list.
                countryCodes.add(((CountryItem) countryIterator.next()).code);
            }
            values = countryCodes;
        } else if ((formField instanceof BoolField) || (formField instanceof CountryField) || (formField instanceof CalendarField) || (formField instanceof DateTimeField) || (formField instanceof FileField) || (formField instanceof PhoneField) || (formField instanceof InputField) || (formField instanceof SelectionField) || (formField instanceof TextField) || (formField instanceof TextAreaField) || (formField instanceof FormSeparatorField) || (formField instanceof LabelField) || (formField instanceof HeaderField) || (formField instanceof CaptionField) || (formField instanceof HintField) || (formField instanceof BannerField) || (formField instanceof NoteField) || (formField instanceof SpacerField) || (formField instanceof DisplayField)) {
            values = null;
        } else {
            // Any FormField subtype not listed above throws here as well, so a new subtype needs a
            // branch in both methods.
            throw new NoWhenBranchMatchedException();
        }
        return values;
    }
}

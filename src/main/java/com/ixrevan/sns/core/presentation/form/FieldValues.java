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

/**
 * Reads a form field's submitted value from its view. getFieldValue covers single-value kinds and
 * getFieldValues covers multi-value kinds. Each returns null for kinds it does not read.
 */
public abstract class FieldValues {
    /**
     * When the view is not the class this field kind expects, the result is null rather than an
     * exception.
     */
    public static final String getFieldValue(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, FormField formField) {
        String str = null;
        if ((formField instanceof TextField) || (formField instanceof TextAreaField) || (formField instanceof InputField)) {
            String value = sNSApplicantDataBaseFieldView.getValue();
            // Blank input such as "   " counts as no answer and yields null.
            if (value != null && !StringsKt.isBlank(value)) {
                return value;
            }
            return null;
        } else if (formField instanceof PhoneField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataPhoneFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataPhoneFieldView sNSApplicantDataPhoneFieldView = (SNSApplicantDataPhoneFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataPhoneFieldView != null) {
                return PhoneFieldValues.getValue(sNSApplicantDataPhoneFieldView);
            }
            return null;
        } else if (formField instanceof SelectionField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataSelectionFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataSelectionFieldView sNSApplicantDataSelectionFieldView = (SNSApplicantDataSelectionFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataSelectionFieldView != null) {
                SelectionItem selectedItem = sNSApplicantDataSelectionFieldView.getSelectedItem();
                if (selectedItem != null) {
                    // Yields the selected item's value field, or null when nothing is selected.
                    str = selectedItem.value;
                }
                return str;
            }
            return null;
        } else if (formField instanceof BoolField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataBoolFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataBoolFieldView sNSApplicantDataBoolFieldView = (SNSApplicantDataBoolFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataBoolFieldView != null) {
                Boolean valueOf = Boolean.valueOf(sNSApplicantDataBoolFieldView.isChecked());
                // An unchecked box is reported as null, not "false". Only a checked box produces
                // the string "true".
                if (!valueOf.booleanValue()) {
                    valueOf = null;
                }
                if (valueOf != null) {
                    return valueOf.toString();
                }
            }
            return null;
        } else if (formField instanceof CalendarField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataCalendarFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataCalendarFieldView sNSApplicantDataCalendarFieldView = (SNSApplicantDataCalendarFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataCalendarFieldView != null) {
                Date selectedDate = sNSApplicantDataCalendarFieldView.getSelectedDate();
                // Date-only and date-time fields use different shared formatters. A missing
                // selection yields null.
                return selectedDate != null ? DateFormatting.dateFormat.format(selectedDate) : null;
            }
            return null;
        } else if (formField instanceof DateTimeField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataDateTimeFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataDateTimeFieldView sNSApplicantDataDateTimeFieldView = (SNSApplicantDataDateTimeFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataDateTimeFieldView != null) {
                Date selectedDate2 = sNSApplicantDataDateTimeFieldView.getSelectedDate();
                return selectedDate2 != null ? DateTimeFormatting.dateTimeFormat.format(selectedDate2) : null;
            }
            return null;
        } else if (formField instanceof CountryField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataSelectionCountryFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataSelectionCountryFieldView sNSApplicantDataSelectionCountryFieldView = (SNSApplicantDataSelectionCountryFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataSelectionCountryFieldView != null) {
                CountryItem selectedCountry = sNSApplicantDataSelectionCountryFieldView.getSelectedCountry();
                if (selectedCountry != null) {
                    // Yields the selected country's code, or null when none is selected.
                    str = selectedCountry.code;
                }
                return str;
            }
            return null;
        } else if (formField instanceof FileField) {
            if (!(sNSApplicantDataBaseFieldView instanceof SNSApplicantDataFileFieldView)) {
                sNSApplicantDataBaseFieldView = null;
            }
            SNSApplicantDataFileFieldView sNSApplicantDataFileFieldView = (SNSApplicantDataFileFieldView) sNSApplicantDataBaseFieldView;
            if (sNSApplicantDataFileFieldView != null) {
                List<SNSApplicantDataFileFieldView.Attachment> files = sNSApplicantDataFileFieldView.getFiles();
                if (files != null) {
                    // A single-file field reports only the first attachment's id. An empty or null
                    // list yields null.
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
     * Precondition: the view must be the multi-value view class matching the field kind. Unlike
     * getFieldValue, these casts throw ClassCastException on a mismatch.
     */
    public static final ArrayList getFieldValues(SNSApplicantDataBaseFieldView sNSApplicantDataBaseFieldView, FormField formField) {
        ArrayList values;
        if (formField instanceof MultiSelectField) {
            Iterable selectedItems = ((SNSApplicantDataMutilselectFieldView) sNSApplicantDataBaseFieldView).getSelectedItems();
            // The capacity argument only presizes the list. Every selected item is still copied,
            // in iteration order.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
            Iterator it = selectedItems.iterator();
            while (it.hasNext()) {
                arrayList2.add(((SelectionItem) it.next()).value);
            }
            values = arrayList2;
        } else if (formField instanceof MultiFileField) {
            Iterable files = ((SNSApplicantDataFileFieldView) sNSApplicantDataBaseFieldView).getFiles();
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(files, 10));
            Iterator it2 = files.iterator();
            while (it2.hasNext()) {
                arrayList3.add(((SNSApplicantDataFileFieldView.Attachment) it2.next()).getId());
            }
            // An empty file list becomes null, whereas empty multi-select and multi-country
            // selections return an empty list.
            if (!arrayList3.isEmpty()) {
                return arrayList3;
            }
            return null;
        } else if (formField instanceof MultiCountryField) {
            Iterable selectedCountries = ((SNSApplicantDataMultipleCountrySelectionFieldView) sNSApplicantDataBaseFieldView).getSelectedCountries();
            ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedCountries, 10));
            Iterator it3 = selectedCountries.iterator();
            while (it3.hasNext()) {
                arrayList4.add(((CountryItem) it3.next()).code);
            }
            values = arrayList4;
        } else if ((formField instanceof BoolField) || (formField instanceof CountryField) || (formField instanceof CalendarField) || (formField instanceof DateTimeField) || (formField instanceof FileField) || (formField instanceof PhoneField) || (formField instanceof InputField) || (formField instanceof SelectionField) || (formField instanceof TextField) || (formField instanceof TextAreaField) || (formField instanceof FormSeparatorField) || (formField instanceof LabelField) || (formField instanceof HeaderField) || (formField instanceof CaptionField) || (formField instanceof HintField) || (formField instanceof BannerField) || (formField instanceof NoteField) || (formField instanceof SpacerField) || (formField instanceof DisplayField)) {
            values = null;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return values;
    }
}

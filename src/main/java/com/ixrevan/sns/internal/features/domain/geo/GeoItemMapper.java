/*
 * Pairs each applicant data field with a value looked up by the field's key in a map, and flags
 * whether that value is usable.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import com.ixrevan.sns.internal.features.data.model.common.ApplicantDataField;
import com.ixrevan.sns.internal.features.data.model.common.ApplicantFieldValue;
import com.ixrevan.sns.internal.features.data.model.common.FieldValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class GeoItemMapper {
    public static final ArrayList toNamedItems(List list, Map map) {
        // Sized to the list's element count, since every element yields exactly one entry.
        ArrayList opening = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ApplicantDataField applicantDataField : (List<ApplicantDataField>) list) {
            FieldValue fieldValue = applicantDataField.value;
            String value = null;
            // A field with no value looks up the null key. A missing key or a non-String entry
            // leaves value null.
            Object obj = map.get(fieldValue != null ? fieldValue.getKey() : null);
            if (obj instanceof String) {
                value = (String) obj;
            }
            // The flag is true only for a non-null, non-blank string. For example, "" or "  " give
            // false and "AB" gives true.
            opening.add(new ApplicantFieldValue(applicantDataField, value, !(value == null || StringsKt.isBlank(value))));
        }
        return opening;
    }
}

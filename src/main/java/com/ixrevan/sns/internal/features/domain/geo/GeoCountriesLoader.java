/*
 * Both loaders are suspend functions written in continuation-passing form: each asks the
 * repository for a code-to-name map and turns it into SelectionItems sorted by name with the
 * locale's Collator. A call either finishes at once and returns the sorted list, or returns the
 * suspension marker and later resumes in state 1 with the repository's answer. The frame keeps the
 * locale across the suspension so the sort can still run. Callers must pass a Locale as locale and
 * a String as country, since both are cast.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import com.ixrevan.sns.internal.features.data.model.common.SelectionItem;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Loads the countries and a country's regions from the service, each as a list sorted by name in the given locale. */
public final class GeoCountriesLoader {
    private final ApplicantRepository repository;

    public GeoCountriesLoader(ApplicantRepository repository) {
        this.repository = repository;
    }

    /** Suspends; gives the countries as SelectionItems of code and name. */
    public final Object loadCountries(Object locale, Continuation completion) {
        GeoCountriesContinuation frame;
        // A frame of this type with the sign bit of label set is taken as this call being resumed,
        // and clearing the bit gives back the state number; any other completion is wrapped in a
        // new frame.
        if ((completion instanceof GeoCountriesContinuation) && (((GeoCountriesContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (GeoCountriesContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GeoCountriesContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Locals are lost if getCountries suspends, so the locale is kept in the frame and
                // read back in state 1.
                frame.locale = locale;
                frame.label = 1;
                result = repository.getCountries(frame);
                // The marker goes up to the caller unchanged; the result arrives later through the
                // frame.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                locale = frame.locale;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The repository's answer must be a Map of String to String, or the cast throws
        // ClassCastException.
        return sorted((Map<String, String>) result, (Locale) locale);
    }

    /** Suspends; gives the regions of the country as SelectionItems of code and name. */
    public final Object loadRegions(Object country, Object locale, Continuation completion) {
        GeoRegionsContinuation frame;
        if ((completion instanceof GeoRegionsContinuation) && (((GeoRegionsContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (GeoRegionsContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GeoRegionsContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.country = country;
                frame.locale = locale;
                frame.label = 1;
                // Only the locale is read back on resume, since the sort needs nothing else.
                result = repository.getRegions((String) country, frame);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            case 1:
                locale = frame.locale;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return sorted((Map<String, String>) result, (Locale) locale);
    }

    /**
     * An empty map gives an empty list.
     */
    private static List<SelectionItem> sorted(Map<String, String> names, Locale locale) {
        List<SelectionItem> items = new ArrayList<>();
        for (Map.Entry<String, String> entry : names.entrySet()) {
            items.add(new SelectionItem(entry.getKey(), entry.getValue()));
        }
        Collator collator = Collator.getInstance(locale);
        // Locale rules differ from plain String order: in German "Österreich" falls between "Oman"
        // and "Pakistan", where a char-by-char compare would put it after "Z". The sort is stable,
        // so equal titles keep the map's order.
        items.sort((a, b) -> collator.compare(a.getTitle(), b.getTitle()));
        return items;
    }
}

/*
 * Runs GeoCountriesLoader.loadRegions with this loader's fixed locale and turns any Exception into
 * a failure value from ResultKt.createFailure instead of throwing it. On success the regions list
 * is returned as it is, not wrapped, so callers must tell a plain list from a failure.
 */
package com.ixrevan.sns.internal.features.domain.geo;

import java.util.Locale;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** A country's regions as a Result: a failure of the service becomes a failed Result. */
public final class GeoRegionsLoader {
    private final GeoCountriesLoader loader;
    private final Locale locale;

    public GeoRegionsLoader(GeoCountriesLoader loader, Locale locale) {
        this.loader = loader;
        this.locale = locale;
    }

    /** Suspends; gives Result of the regions of the country, unboxed when it does not suspend. */
    public final Object load(Object country, Continuation completion) {
        BoxedGeoContinuation frame;
        // Reuses its own frame only when resumed, i.e. when the sign bit of label is set.
        if ((completion instanceof BoxedGeoContinuation) && (((BoxedGeoContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BoxedGeoContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BoxedGeoContinuation(this, completion);
        }
        Object result = frame.result;
        try {
            switch (frame.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    frame.label = 1;
                    result = loader.loadRegions(country, locale, frame);
                    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return result;
                    }
                    break;
                case 1:
                    // A failure delivered on resume is rethrown here, so it is caught below just
                    // like one thrown at once.
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            return result;
        } catch (Exception e) {
            // Catches only Exception, so an Error still propagates.
            return ResultKt.createFailure(e);
        }
    }
}

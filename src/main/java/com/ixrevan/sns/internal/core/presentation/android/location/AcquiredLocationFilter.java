/*
 * Combining function that reduces an active flag and the current location request to either that
 * request or null: the request passes only when the flag is true and the request is an
 * AcquireLocation. Each call to invoke builds a fresh instance that holds its own pair and
 * evaluates it at once without suspending.
 */
package com.ixrevan.sns.internal.core.presentation.android.location;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;


/**
 * Returns the request if the flag is set and the request is an [AcquireLocation], null otherwise.
 */
public final class AcquiredLocationFilter extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean active;
    public LocationRequest request;

    public AcquiredLocationFilter(Continuation continuation) {
        super(3, continuation);
    }

    @Override
    public final Object invoke(Object activeValue, Object requestValue, Object completion) {
        boolean active = (Boolean) activeValue;
        LocationRequest locationRequest = (LocationRequest) requestValue;
        Continuation continuation = (Continuation) completion;
        AcquiredLocationFilter acquiredLocationFilter = new AcquiredLocationFilter(continuation);
        acquiredLocationFilter.active = active;
        acquiredLocationFilter.request = locationRequest;
        return acquiredLocationFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        boolean active = this.active;
        LocationRequest locationRequest = this.request;
        // Example: (true, AcquireLocation) yields the request, while (false, AcquireLocation)
        // yields null, and so does (true, null) or (true, any other request type).
        if (active && (locationRequest instanceof AcquireLocation)) {
            return locationRequest;
        }
        return null;
    }
}

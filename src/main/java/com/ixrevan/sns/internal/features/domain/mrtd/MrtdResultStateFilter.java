/*
 * Suspend predicate over SNSKinegramNfcDocumentReader states. It answers true for a state that is
 * a Result and false for any other state, such as a Status. Each invoke builds a new instance
 * holding the state and runs its body at once, because the body has no suspension point.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MrtdResultStateFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;

    public MrtdResultStateFilter(Continuation continuation) {
        super(2, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MrtdResultStateFilter mrtdResultStateFilter = new MrtdResultStateFilter(continuation);
        mrtdResultStateFilter.state = obj;
        return mrtdResultStateFilter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SNSKinegramNfcDocumentReader.State state = (SNSKinegramNfcDocumentReader.State) obj;
        Continuation continuation = (Continuation) obj2;
        // invoke builds the instance directly rather than through create. Both store the argument in
        // state before running.
        MrtdResultStateFilter mrtdResultStateFilter = new MrtdResultStateFilter(continuation);
        mrtdResultStateFilter.state = state;
        // Unit is passed as a successful prior result, so throwOnFailure below does nothing on
        // this path.
        return mrtdResultStateFilter.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Returns a boxed Boolean. For example, a Status gives false and a Result gives true.
        return Boolean.valueOf(this.state instanceof SNSKinegramNfcDocumentReader.Result);
    }
}

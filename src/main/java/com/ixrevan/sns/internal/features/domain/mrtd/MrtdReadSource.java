package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.MrtdConfig;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/** The chip read planned from the backend's MRTD sessions: the reader's document, or none, as a Result. */
public final class MrtdReadSource {

    /** Suspends; gives the Result of the reader's plan, unboxed when it does not suspend. */
    public final Object read(Object reader, Object document, Object config, Object sessions, Continuation completion) {
        MrtdReadContinuation frame;
        if ((completion instanceof MrtdReadContinuation) && (((MrtdReadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (MrtdReadContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new MrtdReadContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                return ((NfcMrtdReader) reader).processDocuments((Document) document, (MrtdConfig) config, (ArrayList) sessions, frame);
            case 1:
                // The reader's Result came back boxed, and stays so: boxResult leaves a boxed Result as it is.
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

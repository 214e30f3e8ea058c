package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** The server config of an MRTD session: which files of the chip the basic read sends. */
public final class MrtdSource {
    private final ApplicantRepository repository;

    public MrtdSource(ApplicantRepository repository) {
        this.repository = repository;
    }

    /** Suspends; gives the config of the session (a String), or null when the backend has none. */
    public final Object load(Object sessionId, Continuation completion) {
        MrtdContinuation frame;
        if ((completion instanceof MrtdContinuation) && (((MrtdContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (MrtdContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new MrtdContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                return repository.getMrtdServerConfig((String) sessionId, frame);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

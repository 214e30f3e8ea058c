/*
 * Maps a chip-read error code to an MRTDError by a linear search over the enum's values; a code
 * that matches none gives null at once, with no report. A known code is reported through
 * handler.reportError with the session's image id, country and document type, then logged, and the
 * error is returned. The frame keeps session, code and error across a suspension of the report, so
 * the log and return read them from the frame on either path.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.internal.features.data.model.common.MRTDError;
import com.ixrevan.sns.internal.features.data.model.common.remote.MrtdSessionData;
import com.ixrevan.sns.internal.log.LoggerRegistry;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** A chip-read failure by its code: the MRTDError it stands for, reported to the backend against a session's ids. */
public final class MrtdErrorSource {
    private final MrtdErrorHandler handler;

    public MrtdErrorSource(MrtdErrorHandler handler) {
        this.handler = handler;
    }

    /** Suspends while it reports; gives the MRTDError of the code, or null for a code that names none. */
    public final Object toError(Object session, Object code, Continuation completion) {
        MrtdErrorContinuation frame;
        if ((completion instanceof MrtdErrorContinuation) && (((MrtdErrorContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (MrtdErrorContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new MrtdErrorContinuation(this, completion);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                MRTDError error = null;
                // The loop does not stop at a match, so if two entries share a code the last one
                // wins; a null code matches none.
                for (MRTDError entry : MRTDError.values()) {
                    if (entry.getCode().equals(code)) {
                        error = entry;
                    }
                }
                if (error == null) {
                    return null;
                }
                MrtdSessionData data = (MrtdSessionData) session;
                frame.session = session;
                frame.code = (String) code;
                frame.error = error;
                frame.label = 1;
                // A null session sends null for all three ids; the report's own result is not
                // used.
                Object reported = handler.reportError(data == null ? null : data.getImageId(), data == null ? null : data.getCountry(), data == null ? null : data.getIdDocType(), error, frame);
                if (reported == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return reported;
                }
                break;
            }
            case 1:
                // A failed report is rethrown here, so the error is neither logged nor returned.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // With a null session the message reads "Reported <code> for no session".
        LoggerRegistry.INSTANCE.d("MrtdErrorSource", "Reported " + frame.code + " for " + (frame.session == null ? "no session" : ((MrtdSessionData) frame.session).getImageId()), null);
        return frame.error;
    }
}

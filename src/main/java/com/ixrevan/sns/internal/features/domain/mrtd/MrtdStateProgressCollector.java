/*
 * Turns each state emitted by an SNSKinegramNfcDocumentReader into a progress percentage for the
 * onProgress callback. Each invoke creates a fresh instance through create that holds the state,
 * then runs invokeSuspend right away. invokeSuspend maps a known Status to a fixed step between 8
 * and 100 and reports it, and it ignores states that are not a Status. The steps rise in the order
 * of the reading phases, and the DG7, DG11, DG12 and DG15 reads share one value.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MrtdStateProgressCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object state;
    public final MrtdDocumentReaderUseCase useCase;
    public final Function1 onProgress;

    public MrtdStateProgressCollector(MrtdDocumentReaderUseCase mrtdDocumentReaderUseCase, Function1 onProgress, Continuation continuation) {
        super(2, continuation);
        this.useCase = mrtdDocumentReaderUseCase;
        this.onProgress = onProgress;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each collected state gets a fresh instance that keeps it as its state.
        MrtdStateProgressCollector mrtdStateProgressCollector = new MrtdStateProgressCollector(this.useCase, this.onProgress, continuation);
        mrtdStateProgressCollector.state = obj;
        return mrtdStateProgressCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body runs immediately, with Unit passed as a successful prior result.
        return ((MrtdStateProgressCollector) create((SNSKinegramNfcDocumentReader.State) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        SNSKinegramNfcDocumentReader.State state = (SNSKinegramNfcDocumentReader.State) this.state;
        // Only Status states produce progress. A Result or any other state falls through and
        // returns Unit without calling onProgress.
        if (state instanceof SNSKinegramNfcDocumentReader.Status) {
            SNSKinegramNfcDocumentReader.Status status = (SNSKinegramNfcDocumentReader.Status) state;
            // Reader status mapped to a progress percentage; unknown status reports nothing
            Number progress;
            // The steps climb by 8, from connecting to the server (8) up to reading DG2 (64).
            if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusConnectingToServer.INSTANCE)) {
                progress = 8;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadAtrInfo.INSTANCE)) {
                progress = 16;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusAccessControl.INSTANCE)) {
                progress = 24;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadSod.INSTANCE)) {
                progress = 32;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg14.INSTANCE)) {
                progress = 40;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusChipAuthentication.INSTANCE)) {
                progress = 48;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg1.INSTANCE)) {
                progress = 56;
            } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg2.INSTANCE)) {
                progress = 64;
            } else if (!Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg7.INSTANCE)
                    && !Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg11.INSTANCE)
                    && !Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg12.INSTANCE)
                    && !Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusReadDg15.INSTANCE)) {
                // After the data groups, passive authentication reports 84, active authentication
                // 92 and done 100.
                if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusPassiveAuthentication.INSTANCE)) {
                    progress = 84;
                } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusActiveAuthentication.INSTANCE)) {
                    progress = 92;
                } else if (Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusDone.INSTANCE)) {
                    progress = 100;
                } else {
                    // A Status outside this list throws NoWhenBranchMatchedException.
                    // StatusUnknown just leaves progress null.
                    if (!Intrinsics.areEqual(status, SNSKinegramNfcDocumentReader.StatusUnknown.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    progress = null;
                }
            } else {
                // Reached only for DG7, DG11, DG12 or DG15, which all share the value 72.
                progress = 72;
            }
            if (progress != null) {
                // The value is boxed back to an Integer. For example, StatusReadSod reports 32.
                this.onProgress.invoke(Integer.valueOf(progress.intValue()));
            }
        }
        // Returns Unit whether or not progress was reported.
        return Unit.INSTANCE;
    }
}

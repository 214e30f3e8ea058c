/*
 * Reads an MRTD chip over NFC through an SNSKinegramNfcDocumentReader built from the client id,
 * eMRTD session id and client URL held in a KinegramMrtdDocument. The reader is created lazily on
 * first access and reports its errors through MrtdErrorLogger. readDocument moves the work onto
 * the IO dispatcher by running a ReadDocumentBlock with the IsoDep connection and the progress
 * callback.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.log.LoggerRegistry;
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader;
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReaderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class MrtdDocumentReaderUseCase extends MrtdUseCaseBase {

    public final KinegramMrtdDocument readerParams;
    /**
     * Holds the SNSKinegramNfcDocumentReader. Nothing is built until the value is first requested.
     */
    public final Lazy reader;

    public MrtdDocumentReaderUseCase(ApplicantRepository applicantRepository, CommonRepository commonRepository, KinegramMrtdDocument kinegramMrtdDocument) {
        super(applicantRepository, commonRepository);
        this.readerParams = kinegramMrtdDocument;
        Function0 initializer = () -> createReader(this);
        // Reader creation is deferred until reader is first accessed. SynchronizedLazy
        // then runs the initializer at most once.
        this.reader = LazyKt.lazy(initializer);
    }

    /**
     * The lazy initializer calls this static method. It reads the three connection values from
     * readerParams at the moment of first access.
     */
    public static final SNSKinegramNfcDocumentReader createReader(MrtdDocumentReaderUseCase mrtdDocumentReaderUseCase) {
        SNSKinegramNfcDocumentReaderFactory factory = SNSKinegramNfcDocumentReaderFactory.INSTANCE;
        KinegramMrtdDocument readerParams = mrtdDocumentReaderUseCase.readerParams;
        return factory.create(readerParams.getClientId(), readerParams.getEmrtdSessionId(), readerParams.getClientUrl(), new MrtdErrorLogger());
    }

    @Override
    public final Object readDocument(IsoDep isoDep, Function1 onProgress, Continuation continuation) {
        // withContext suspends the caller until ReadDocumentBlock finishes on the IO dispatcher,
        // then returns its result. This keeps NFC I/O off the calling thread.
        return BuildersKt.withContext(Dispatchers.getIO(), new ReadDocumentBlock(this, isoDep, onProgress, null), continuation);
    }

    /**
     * Receives the reader's errors and logs them under the ReadMRTDUseCase tag. It returns Unit so
     * it fits the two-argument callback.
     */
    public static final Unit logError(String message, Throwable error) {
        LoggerRegistry.INSTANCE.e("ReadMRTDUseCase", message, error);
        return Unit.INSTANCE;
    }
}

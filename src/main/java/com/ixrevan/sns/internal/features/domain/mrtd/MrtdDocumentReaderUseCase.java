package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sentry.android.IndexedFunction;
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadSuspend;
import com.ixrevan.sns.internal.features.data.model.common.KinegramMrtdDocument;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.log.LoggerRegistry;
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReader;
import com.ixrevan.sns.nfc.api.SNSKinegramNfcDocumentReaderFactory;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.BackgroundDispatcher;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatchers;
import unnamed.DefaultDispatcher;
import unnamed.SynchronizedLazy;

public final class MrtdDocumentReaderUseCase extends MrtdUseCaseBase {

    public final KinegramMrtdDocument readerParams;
    public final Lazy reader$delegate;

    public MrtdDocumentReaderUseCase(ApplicantRepository m, CommonRepository aVar, KinegramMrtdDocument kinegramMrtdDocument) {
        super(m, aVar);
        this.readerParams = kinegramMrtdDocument;
        IndexedFunction initializer = new IndexedFunction(this, (byte) 2);
        // Reader creation is deferred until reader$delegate is first accessed. SynchronizedLazy
        // then runs the initializer at most once.
        this.reader$delegate = new SynchronizedLazy<>(initializer);
    }

    /**
     * Builds the reader from the document's username, password and base URL. Reader errors go
     * through MrtdErrorLogger to logError.
     */
    public static final SNSKinegramNfcDocumentReader reader_delegate$lambda$0(MrtdDocumentReaderUseCase mrtdDocumentReaderUseCase) {
        SNSKinegramNfcDocumentReaderFactory factory = SNSKinegramNfcDocumentReaderFactory.INSTANCE;
        KinegramMrtdDocument readerParams = mrtdDocumentReaderUseCase.readerParams;
        return factory.create(readerParams.username, readerParams.password, readerParams.baseUrl, new MrtdErrorLogger());
    }

    @Override
    public final Object readDocument(IsoDep isoDep, Function1 function1, NfcReadSuspend nfcReadSuspend) {
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
        return CoroutineBuilders.withContext(BackgroundDispatcher.INSTANCE, new ReadDocumentBlock(this, isoDep, function1, null), nfcReadSuspend);
    }

    /**
     * Logs under the same ReadMRTDUseCase tag as ReadMrtdUseCase. Unit is returned to satisfy the
     * Function2 callback.
     */
    public static final Unit logError(String str, Throwable th) {
        LoggerRegistry.INSTANCE.e("ReadMRTDUseCase", str, th);
        return Unit.INSTANCE;
    }
}

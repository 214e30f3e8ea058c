package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sns.internal.core.domain.ServiceLocator;
import com.ixrevan.sns.internal.core.presentation.nfc.NfcReadSuspend;
import com.ixrevan.sns.internal.features.data.model.common.BasicMrtdDocument;
import com.ixrevan.sns.internal.features.data.repository.applicant.ApplicantRepository;
import com.ixrevan.sns.internal.features.data.repository.common.CommonRepository;
import com.ixrevan.sns.internal.log.LoggerRegistry;
import com.ixrevan.sns.internal.nfc.NfcRegistry;
import com.ixrevan.sns.internal.nfc.ServerConfig;
import com.ixrevan.sns.internal.nfc.ServerConfigParser;

import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

import unnamed.BackgroundDispatcher;
import unnamed.CoroutineBuilders;
import unnamed.CoroutineDispatchers;
import unnamed.DefaultDispatcher;
import unnamed.EmptyListHolder;
import unnamed.ResultUtils;

public final class ReadMrtdUseCase extends MrtdUseCaseBase {

    public final BasicMrtdDocument documentInfo;

    public ReadMrtdUseCase(ServiceLocator serviceLocator, BasicMrtdDocument basicMrtdDocument) {
        super((ApplicantRepository) serviceLocator.applicantRepository.getValue(), (CommonRepository) serviceLocator.commonRepository.getValue());
        this.documentInfo = basicMrtdDocument;
    }

    /**
     * Never throws. A null string yields an empty list, and any parse failure is logged and
     * replaced by ServerConfig(null, 3).
     */
    public static final ServerConfig parseServerConfig(ReadMrtdUseCase useCase, String str) {
        Object obj;
        try {
            List list;
            if (str != null) {
                Map registry = NfcRegistry.ENTRIES;
                list = ServerConfigParser.parse(str);
            } else {
                list = EmptyListHolder.INSTANCE;
            }
            // A non-empty list becomes the config. An empty list gets the same fallback as a
            // failure.
            obj = Result.constructor_impl(!list.isEmpty() ? new ServerConfig(list, 1)
                    : new ServerConfig(null, 3));
        } catch (Throwable th) {
            obj = ResultUtils.createFailure(th);
        }
        Throwable failure = Result.exceptionOrNull_impl(obj);
        if (failure != null) {
            LoggerRegistry.INSTANCE.e("ReadMRTDUseCase", "Failed to parse server config", failure);
            obj = new ServerConfig(null, 3);
        }
        // On success obj already is the ServerConfig, because Result.constructor_impl does not
        // wrap the value, so this cast holds.
        return (ServerConfig) obj;
    }

    @Override
    public final Object readDocument(IsoDep isoDep, Function1 function1, NfcReadSuspend nfcReadSuspend) {
        DefaultDispatcher dispatcher = CoroutineDispatchers.DEFAULT;
        // Runs ReadMrtdBlock on BackgroundDispatcher and suspends the caller until the block
        // completes.
        return CoroutineBuilders.withContext(BackgroundDispatcher.INSTANCE, new ReadMrtdBlock(this, isoDep, function1, null), nfcReadSuspend);
    }
}

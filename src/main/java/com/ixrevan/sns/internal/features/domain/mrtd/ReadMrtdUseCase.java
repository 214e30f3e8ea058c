/*
 * Reads an MRTD chip over NFC for a BasicMrtdDocument, using the applicant and common repositories
 * taken from a ServiceLocator. readDocument runs a ReadMrtdBlock on the IO dispatcher with the
 * IsoDep connection and the progress callback. parseServerConfig turns an optional config string
 * into a ServerConfig. It falls back to a default one when the string is absent, parses to no
 * entries or fails to parse.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import android.nfc.tech.IsoDep;

import com.ixrevan.sns.internal.core.domain.ServiceLocator;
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
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class ReadMrtdUseCase extends MrtdUseCaseBase {

    public final BasicMrtdDocument documentInfo;

    public ReadMrtdUseCase(ServiceLocator serviceLocator, BasicMrtdDocument basicMrtdDocument) {
        // Both repositories are resolved here, at construction, from the locator's lazy holders.
        super((ApplicantRepository) serviceLocator.applicantRepository.getValue(), (CommonRepository) serviceLocator.commonRepository.getValue());
        this.documentInfo = basicMrtdDocument;
    }

    /**
     * Parse failures are logged and replaced with a default config rather than thrown.
     */
    public static final ServerConfig parseServerConfig(ReadMrtdUseCase useCase, String str) {
        Object obj;
        try {
            List list;
            // A null string skips parsing and is treated as an empty list.
            if (str != null) {
                Map registry = NfcRegistry.ENTRIES;
                list = ServerConfigParser.parse(str);
            } else {
                list = CollectionsKt.emptyList();
            }
            // A non-empty list gives ServerConfig(list, 1). An empty list, including the
            // null-string case, gives ServerConfig(null, 3).
            obj = (!list.isEmpty() ? new ServerConfig(list, 1)
                    : new ServerConfig(null, 3));
        } catch (Throwable th) {
            // Any Throwable from parsing is stored in obj as a Result failure instead of
            // propagating.
            obj = ResultKt.createFailure(th);
        }
        // The exception is extracted only when obj is a failure. A ServerConfig yields null.
        Throwable failure = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (failure != null) {
            LoggerRegistry.INSTANCE.e("ReadMRTDUseCase", "Failed to parse server config", failure);
            // Same fallback as the empty case, so a malformed string behaves like no config at
            // all.
            obj = new ServerConfig(null, 3);
        }
        // On success obj already is the ServerConfig, because a successful Result does not wrap
        // the value, so this cast holds.
        return (ServerConfig) obj;
    }

    @Override
    public final Object readDocument(IsoDep isoDep, Function1 onProgress, Continuation continuation) {
        // Runs ReadMrtdBlock on the IO dispatcher and suspends the caller until it returns.
        return BuildersKt.withContext(Dispatchers.getIO(), new ReadMrtdBlock(this, isoDep, onProgress, null), continuation);
    }
}

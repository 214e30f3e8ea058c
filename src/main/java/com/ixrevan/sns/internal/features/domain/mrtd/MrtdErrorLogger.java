package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.jvm.functions.Function2;

/**
 * Error callback for the reader. It casts its arguments and forwards them to logError.
 */
public final class MrtdErrorLogger implements Function2 {

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        return MrtdDocumentReaderUseCase.logError(str, (Throwable) obj2);
    }
}

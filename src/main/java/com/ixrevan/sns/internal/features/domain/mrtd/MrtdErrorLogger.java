/*
 * Adapts MrtdDocumentReaderUseCase.logError to a two-argument callback by casting the message to
 * String and the error to Throwable.
 */
package com.ixrevan.sns.internal.features.domain.mrtd;

import kotlin.jvm.functions.Function2;

public final class MrtdErrorLogger implements Function2 {

    @Override
    public final Object invoke(Object message, Object error) {
        return MrtdDocumentReaderUseCase.logError((String) message, (Throwable) error);
    }
}

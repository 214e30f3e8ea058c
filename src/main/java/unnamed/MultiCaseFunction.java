/*
 * A single Function1 whose behaviour is chosen by the type byte given at construction. field is
 * the object each case works with or forwards to. Case 0 formats collection elements, case 1 logs
 * failed Results, and case 2 answers a Flutter BasicMessageChannel reply with either a value or an
 * error list. The remaining cases forward to feature handlers. type, field and the invoke argument
 * must match the chosen case, or a ClassCastException follows.
 */
package unnamed;

import android.util.Log;

import com.ixrevan.sns.internal.features.data.model.common.PickedDocument;
import com.ixrevan.sns.internal.features.presentation.camera.PickedDocumentHandler;
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidErrorHandler;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiCaseFunction implements Function1 {
    public final Object field;
    public final byte type;

    public MultiCaseFunction(Object field, byte type) {
        this.type = type;
        this.field = field;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.type) {
            case 0:
                // Prints the collection itself as "(this Collection)" instead of recursing into
                // its own toString.
                return argument == ((SelfReferenceCollection) this.field) ? "(this Collection)" : String.valueOf(argument);
            case 1:
                Result result = (Result) argument;
                // Only failures are logged, under tag "SslCertificate" along with field;
                // successful results pass silently. Both paths return Unit.
                if (BoxedResults.exceptionOrNull(result) != null) {
                    ErrorLogger.log(result, "SslCertificate", this.field);
                }
                return Unit.INSTANCE;
            case 2:
                io.flutter.plugin.common.BasicMessageChannel.Reply reply = (io.flutter.plugin.common.BasicMessageChannel.Reply) this.field;
                Throwable error = BoxedResults.exceptionOrNull(argument);
                if (error != null) {
                    List errorList;
                    // A DetailedException becomes [code, message, details]. Other errors become
                    // [simple name, toString, cause and stack trace], so
                    // IllegalStateException("x") gives "IllegalStateException",
                    // "java.lang.IllegalStateException: x", "Cause: null, Stacktrace: ...".
                    if (error instanceof DetailedException) {
                        errorList = java.util.Arrays.asList(new Object[]{((DetailedException) error).code, ((DetailedException) error).message, ((DetailedException) error).details});
                    } else {
                        errorList = java.util.Arrays.asList(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                    reply.reply(errorList);
                } else {
                    Object value = BoxedResults.getOrNull(argument);
                    // A success value is cast to String and sent as a one-element list; a
                    // non-String value throws ClassCastException.
                    reply.reply(java.util.Collections.singletonList((String) value));
                }
                return Unit.INSTANCE;
            case 3:
                return com.ixrevan.sns.internal.core.presentation.helper.StringLookup.getString((com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings) this.field, (String) argument);
            case 4:
                return PickedDocumentHandler.handle((PickedDocumentHandler) this.field, (PickedDocument) argument);
            case 5:
                return com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieImageHandler.handle((com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.SelfieImageHandler) this.field, (PickedDocument) argument);
            case 6:
                return com.ixrevan.sns.internal.features.presentation.consent.ConsentTextHandler.handle((com.ixrevan.sns.internal.features.presentation.consent.ConsentTextHandler) this.field, (String) argument);
            // Any type byte outside 0 to 6, including negative values, is handled as an error for
            // EidErrorHandler.
            default:
                return EidErrorHandler.handle((EidErrorHandler) this.field, (Throwable) argument);
        }
    }
}

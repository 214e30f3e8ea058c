package unnamed;

import android.util.Log;

import com.ixrevan.sns.internal.features.data.model.common.T;
import com.ixrevan.sns.internal.features.presentation.camera.K;
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.M0;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One class backs several lambdas. The byte selects the case, and field holds what that case
 * captured, so field's runtime type must match the chosen case or the cast throws.
 */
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
                // A collection that contains itself prints a placeholder, so its own toString does
                // not recurse forever.
                return ((Object) argument) == ((SelfReferenceCollection) this.field) ? "(this Collection)" : String.valueOf(argument);
            case 1:
                Result result = (Result) argument;
                // Only failures are logged; success and failure both return Unit.
                if (Result.isFailure_impl(result.unbox_impl())) {
                    ErrorLogger.logFailure(result, "SslCertificate", this.field);
                }
                return Unit.INSTANCE;
            case 2:
                io.flutter.plugin.common.a reply = (io.flutter.plugin.common.a) this.field;
                Throwable error = Result.exceptionOrNull_impl(((Result) argument).unbox_impl());
                if (error != null) {
                    List errorList;
                    // An error reply is always a three-item list. Pigeon errors give code, message
                    // and details; any other throwable gives class name, toString, and its cause
                    // plus stack trace.
                    if (error instanceof PigeonException) {
                        errorList = ArrayUtils.listOf(new Object[]{((PigeonException) error).code, ((PigeonException) error).message, ((PigeonException) error).details});
                    } else {
                        errorList = ArrayUtils.listOf(new String[]{error.getClass().getSimpleName(), error.toString(), StringUtils.concat("Cause: ", error.getCause(), ", Stacktrace: ", Log.getStackTraceString(error))});
                    }
                    reply.f(errorList);
                } else {
                    Object value = ((Result) argument).unbox_impl();
                    // A success reply is a one-element list, and the value must be a String or the
                    // cast throws.
                    reply.f(Strings.singletonList((String) (Result.isFailure_impl(value) ? null : value)));
                }
                return Unit.INSTANCE;
            case 3:
                return com.ixrevan.sns.internal.core.presentation.helper.b.a((com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings) this.field, (String) argument);
            case 4:
                return K.a((K) this.field, (T) argument);
            case 5:
                return com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.l.a((com.ixrevan.sns.internal.features.presentation.camera.photo.selfie.l) this.field, (T) argument);
            case 6:
                return com.ixrevan.sns.internal.features.presentation.consent.f.a((com.ixrevan.sns.internal.features.presentation.consent.f) this.field, (String) argument);
            default:
                return M0.a((M0) this.field, (Throwable) argument);
        }
    }
}

/*
 * Adapts one Kotlin single-argument function to eight different callbacks, choosing the behaviour
 * by the kind byte and casting target and the argument to the types that branch needs. Six
 * branches pass the argument to a static handler or a method on target. Kind 0 turns a Kotlin
 * Result into a Flutter channel reply, and kind 1 formats one entry of a table. Nothing checks
 * that kind matches the real type of target, so a mismatch only shows up as a ClassCastException
 * when invoke runs.
 */
package unnamed;

import android.util.Log;

import com.ixrevan.sns.core.data.model.SNSTrackEvents;
import com.ixrevan.sns.internal.features.presentation.camera.CameraResultHandler;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.SNSVideoIdentFragment;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackInvoker implements Function1 {
    /**
     * Selects the branch in invoke. Any value outside 0 to 6, including a negative byte, takes the
     * default elapsed-time branch.
     */
    public final byte kind;
    public final Object target;

    public CallbackInvoker(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                io.flutter.plugin.common.BasicMessageChannel.Reply reply = (io.flutter.plugin.common.BasicMessageChannel.Reply) target;
                Result result = (Result) obj;
                Throwable error = BoxedResults.exceptionOrNull(result);
                if (error != null) {
                    // A failure is sent as a three-entry list. For a DetailedException it holds
                    // code, message and details. Otherwise it holds the class simple name,
                    // toString, and a string with the cause and stack trace.
                    reply.reply(error instanceof DetailedException ? java.util.Arrays.asList(((DetailedException) error).code, ((DetailedException) error).message, ((DetailedException) error).details) : java.util.Arrays.asList(error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)));
                } else {
                    Object value = BoxedResults.getOrNull(result);
                    // Success is sent as a one-entry list. The cast means a non-Boolean value
                    // throws ClassCastException here, not on the Dart side.
                    reply.reply(java.util.Collections.singletonList((Boolean) value));
                }
                return Unit.INSTANCE;
            case 1:
                ElementTable table = (ElementTable) target;
                int intValue = ((Integer) obj).intValue();
                // For index i the text is names[i], then ": ", then elements[i].getName(); for
                // example, index 2 pairs names[2] with the name of elements[2]. An index outside
                // either array throws.
                return table.names[intValue] + ": " + table.elements[intValue].getName();
            case 2:
                return CameraResultHandler.handle((CameraResultHandler) target, (com.ixrevan.sns.internal.core.presentation.camera.CameraResult) obj);
            case 3:
                return com.ixrevan.sns.internal.features.presentation.common.NumberHandler.handle((com.ixrevan.sns.internal.features.presentation.common.NumberHandler) target, ((Integer) obj).intValue());
            case 4:
                return com.ixrevan.sns.internal.features.presentation.error.ErrorTextHandler.handle((com.ixrevan.sns.internal.features.presentation.error.ErrorTextHandler) target, (String) obj);
            case 5:
                ((com.ixrevan.sns.internal.features.presentation.main.SNSAppViewModel) target).onTrackEvents((SNSTrackEvents) obj);
                return Unit.INSTANCE;
            case 6:
                return com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdInstructionBottomSheet.applyStrings((com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdInstructionBottomSheet) target, (com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings) obj);
            default:
                return SNSVideoIdentFragment.showElapsed((SNSVideoIdentFragment) target, (Long) obj);
        }
    }
}

/*
 * Lets one object serve as several kinds of callback for a single stored target. Each callback
 * casts target to the type it needs and delegates to it. Most methods forward straight to a static
 * helper. onShake checks the shake integration's private state before showing a feedback dialog,
 * reply turns a channel reply into a Kotlin Result for a Function1 callback, and onMessage answers
 * channel messages in list form. The target must match the interface actually invoked, or the cast
 * throws ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.streamsharing.VirtualCameraControl;

import io.sentry.android.core.FeedbackShakeIntegration;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;

/**
 * One object implementing several callback interfaces, where each method casts target to the type
 * it needs. Only reply and onMessage branch on kind; the other methods ignore it.
 */
public final class MultiCallbackHandler implements io.flutter.plugin.common.BasicMessageChannel.MessageHandler, io.flutter.plugin.common.BasicMessageChannel.Reply, AsyncFunction,
        HookSet.Transformer, ChangeObserver, ResultListener, io.sentry.android.core.SentryShakeDetector.Listener
{
    public final Object target;
    public final byte kind;
    
    public MultiCallbackHandler(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final DomainValue transform(final DomainValue value) {
        return com.ixrevan.sns.internal.core.domain.DomainValueHook.apply((com.ixrevan.sns.internal.core.domain.DomainValueHook)this.target, value);
    }
    
    @Override
    public final com.google.common.util.concurrent.ListenableFutureTask apply(Object object) {
        // The input must be null, since Void has no instances.
        return VirtualCameraControl.b((com.google.common.util.concurrent.ListenableFutureTask)this.target, (Void)object);
    }
    
    @Override
    public final void onResult(final String s, final Bundle bundle) {
        com.ixrevan.sns.internal.features.presentation.preview.photo.PhotoPreviewResultListener.onFragmentResult((com.ixrevan.sns.internal.features.presentation.preview.photo.PhotoPreviewResultListener)this.target, s, bundle);
    }
    
    @Override
    public final void onChanged(final Object o) {
        com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler.onPermissionsResult((com.ixrevan.sns.internal.core.presentation.android.PermissionRequestHandler)this.target, (Map)o);
    }
    
    @Override
    public final void onShake() {
        final FeedbackShakeIntegration feedbackShakeIntegration = (FeedbackShakeIntegration)this.target;
        // Private fields are read by name through LibraryFields. The activity is held through a
        // Reference, so get() returns null once it has been cleared.
        final Reference reference = LibraryFields.get(feedbackShakeIntegration, "currentActivityRef");
        final Activity activity;
        if (reference != null) {
            activity = (Activity)reference.get();
        }
        else {
            activity = null;
        }
        // Boolean.TRUE.equals treats a null result the same as not being in the background.
        final Boolean alreadyActive = io.sentry.android.core.AppState.getInstance().isInBackground();
        // The dialog is shown only when all of these hold: a live activity, options are set, the
        // feature is enabled, no dialog is already open on that activity, and the app is not in
        // the background.
        if (activity != null && LibraryFields.get(feedbackShakeIntegration, "options") != null && LibraryFields.<Boolean>get(feedbackShakeIntegration, "enabled") && !LibraryFields.<Boolean>call(feedbackShakeIntegration, "hasDialogOn", new Class<?>[] {Activity.class}, activity) && !Boolean.TRUE.equals(alreadyActive)) {
            // runOnUiThread runs the task at once when already on the UI thread, and otherwise
            // posts it there.
            activity.runOnUiThread(new PairedRunnable(feedbackShakeIntegration, activity, (byte)4));
        }
    }
    
    @Override
    public final void reply(final Object o) {
        // Kind 1 reports to a kotlin.jvm.functions.Function1. Every other kind reports to a
        // kotlin.jvm.functions.Function1.
        switch (this.kind) {
            // A List reply with more than one element is an error of code, message and details;
            // for example, ["E1", "bad", null] becomes a failed Result with those fields. A
            // shorter list is success with Unit. A reply that is not a list means the channel
            // could not be reached.
            default: {
                final kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.target;
                if (o instanceof List) {
                    final List list = (List)o;
                    if (list.size() > 1) {
                        final Object code = list.get(0);
                        // getClass() throws NullPointerException on a null code, so it serves as a
                        // non-null check.
                        code.getClass();
                        final Object message = list.get(1);
                        message.getClass();
                        final DetailedException error = new DetailedException((String)code, (String)message, (String)list.get(2));
                        callback.invoke(BoxedResults.box(new Result.Failure(error)));
                    }
                    else {
                        callback.invoke(BoxedResults.box(Unit.INSTANCE));
                    }
                }
                else {
                    // The failure names the WebView instance-creation channel, so the caller can
                    // see which call was unreachable.
                    final DetailedException error = new DetailedException("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_newInstance'.",
                            "");
                    callback.invoke(BoxedResults.box(new Result.Failure(error)));
                }
                return;
            }
            // Decodes the reply the same way as the default kind; only the channel named in the
            // connection failure differs.
            case 1: {
                final kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1)this.target;
                if (o instanceof List) {
                    final List list = (List)o;
                    if (list.size() > 1) {
                        final Object code = list.get(0);
                        code.getClass();
                        final Object message = list.get(1);
                        message.getClass();
                        final DetailedException error = new DetailedException((String)code, (String)message, (String)list.get(2));
                        callback.invoke(BoxedResults.box(new Result.Failure(error)));
                    }
                    else {
                        callback.invoke(BoxedResults.box(Unit.INSTANCE));
                    }
                }
                else {
                    final DetailedException error = new DetailedException("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceResponse.pigeon_newInstance'.",
                            "");
                    callback.invoke(BoxedResults.box(new Result.Failure(error)));
                }
                return;
            }
        }
    }
    
    @Override
    public final void onMessage(final Object o, final io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            // On success the reply is a one-element list holding the provider's value. On failure
            // it is a three-element error list, so the receiver can tell the two apart by size.
            default: {
                final ValueProvider provider = (ValueProvider)this.target;
                List result;
                try {
                    result = java.util.Collections.singletonList(provider.getValue());
                }
                catch (final Throwable t) {
                    // A DetailedException supplies its code and message, with null details. Other
                    // throwables send their simple class name, toString, and the cause with a
                    // stack trace.
                    if (t instanceof DetailedException) {
                        final DetailedException error = (DetailedException)t;
                        final Object[] array = new Object[3];
                        array[0] = error.code;
                        array[1] = error.message;
                        array[2] = null;
                        result = java.util.Arrays.asList(array);
                    }
                    else {
                        // For an unexpected throwable such as new IllegalStateException("x"), the
                        // list is ["IllegalStateException", "java.lang.IllegalStateException: x",
                        // "Cause: null, Stacktrace: ..."].
                        result = java.util.Arrays.asList(new String[]{t.getClass().getSimpleName(), t.toString(),
                                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t)});
                    }
                }
                // A reply is sent whether the value was read or an error was caught.
                reply.reply(result);
                return;
            }
            // Expects a list holding an instance identifier and a channel name. Both are checked
            // for null through getClass() before use.
            case 0: {
                final CallbackApi api = (CallbackApi)this.target;
                o.getClass();
                final List list = (List)o;
                final Object value = list.get(0);
                value.getClass();
                final long longValue = (Long)value;
                final Object value2 = list.get(1);
                value2.getClass();
                final String channelName = (String)value2;
                List result;
                // Registers a callback bound to the channel name under the identifier the message
                // supplied.
                try {
                    ((WebViewRegistrar)api.registrar).instanceManager.addDartCreatedInstance(longValue, new IdentifiedCallback(channelName, api));
                    // Success is answered with a list holding one null element.
                    result = java.util.Collections.singletonList(null);
                }
                catch (final Throwable t) {
                    if (t instanceof DetailedException) {
                        final DetailedException ex = (DetailedException)t;
                        final Object[] array = new Object[3];
                        array[0] = ex.code;
                        array[1] = ex.message;
                        // Unlike the default kind, the exception's details are passed on.
                        array[2] = ex.details;
                        result = java.util.Arrays.asList(array);
                    }
                    else {
                        result = java.util.Arrays.asList(new String[]{t.getClass().getSimpleName(), t.toString(),
                                "Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t)});
                    }
                }
                reply.reply(result);
                return;
            }
        }
    }
}

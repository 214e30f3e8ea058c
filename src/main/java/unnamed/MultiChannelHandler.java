/*
 * One object serves seven callback interfaces, and each method casts delegate to the type that
 * method needs. An instance therefore works only through the interface whose type matches its
 * delegate. Only onMessage reads channelId. evaluate reports and removes a Sentry startup-crash
 * marker file. onMessage registers a Dart-created web view or chrome client under an id and
 * answers in a list envelope. reply turns a channel response list into a Kotlin Result for a
 * callback. onImageAvailable feeds the newest camera image into a ring buffer.
 */
package unnamed;

import android.util.Log;
import android.util.Size;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.resolutionselector.ResolutionFilter;

import io.sentry.JsonObjectReader;
import io.sentry.SentryFeedbackOptions;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.SentryId;
import io.sentry.util.LazyEvaluator;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import kotlin.Result;
import kotlin.Unit;

public final class MultiChannelHandler implements ResolutionFilter, JsonValues.ValueSource, io.flutter.plugin.common.BasicMessageChannel.Reply,
        io.flutter.plugin.common.BasicMessageChannel.MessageHandler, SentryFeedbackOptions.IFormHandler, ImageReaderProxy.OnImageAvailableListener,
        LazyEvaluator.Evaluator {
    /**
     * Chooses the branch in onMessage(): 3 creates a web view client for Dart, and any other value a
     * web chrome client.
     */
    public final byte channelId;
    /**
     * Held as Object; a method called with a delegate of another type throws ClassCastException at
     * its cast.
     */
    public final Object delegate;

    public MultiChannelHandler(Object delegate, byte channelId) {
        this.channelId = channelId;
        this.delegate = delegate;
    }

    @Override
    public final Object readValue() throws IOException {
        // The cast requires delegate to be a JsonObjectReader; reads the next string value.
        return ((JsonObjectReader) delegate).nextString();
    }

    @Override
    public final Object evaluate() {
        SentryOptions sentryAndroidOptions = (SentryAndroidOptions) this.delegate;
        String outboxPath = sentryAndroidOptions.getOutboxPath();
        // Stays false when the outbox path is null or the file check throws.
        boolean crashMarkerFound = false;
        if (outboxPath == null) {
            sentryAndroidOptions.getLogger().log(SentryLevel.DEBUG, "Outbox path is null, the startup crash marker file does not exist");
        } else {
            // The marker is a file named startup_crash inside the outbox directory.
            File file = new File(outboxPath, "startup_crash");
            try {
                boolean exists = file.exists();
                if (exists) {
                    // A failed delete is only logged; the marker still counts as found.
                    if (!file.delete()) {
                        sentryAndroidOptions.getLogger().log(SentryLevel.ERROR, "Failed to delete the startup crash marker file. %s.", new Object[]{file.getAbsolutePath()});
                    }
                }
                // Reflects existence before deletion: marker present and delete failing still
                // yields true.
                crashMarkerFound = exists;
            } catch (Throwable error) {
                // Any throwable from the checks is logged and the result stays false.
                sentryAndroidOptions.getLogger().log(SentryLevel.ERROR, "Error reading/deleting the startup crash marker file on the disk", error);
            }
        }
        // Autoboxed to Boolean to satisfy the Evaluator's Object return.
        return crashMarkerFound;
    }

    @Override
    public final void onMessage(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        Object target = this.delegate;
        // Case 3 builds a web view client; every other id builds a chrome client.
        switch (this.channelId) {
            case 3:
                WebViewClientApi createdApi = (WebViewClientApi) target;
                // The message is a list whose first element is the instance id as a Long.
                List createdArgs = (List) message;
                Object createdIdArg = createdArgs.get(0);
                // A null id throws here, outside the try, so no error reply is sent for it.
                Objects.requireNonNull(createdIdArg);
                long createdId = ((Long) createdIdArg).longValue();
                List createdReply = null;
                // Only failures from registration are turned into an error reply.
                try {
                    ((WebViewRegistrar) createdApi.registrar).instanceManager.addDartCreatedInstance(createdId, new WebViewClientApi.Client(createdApi));
                    // A one-element list holding null is the success envelope.
                    createdReply = java.util.Collections.singletonList(null);
                } catch (Throwable error) {
                    if (error instanceof DetailedException) {
                        DetailedException pigeonException = (DetailedException) error;
                        // Errors carrying their own details become a three-element list of code,
                        // message and details.
                        createdReply = java.util.Arrays.asList(new Object[]{pigeonException.code, pigeonException.message, pigeonException.details});
                    } else {
                        // Any other throwable becomes its simple class name, its toString, and its
                        // cause with stack trace.
                        createdReply = java.util.Arrays.asList(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                }
                // Exactly one reply is sent, whether registration succeeded or failed.
                reply.reply(createdReply);
                break;
            // Same flow as case 3, but registers a ChromeClientApi.ChromeClientImpl.
            default:
                ChromeClientApi constructedApi = (ChromeClientApi) target;
                List constructedArgs = (List) message;
                Object constructedIdArg = constructedArgs.get(0);
                Objects.requireNonNull(constructedIdArg);
                long constructedId = ((Long) constructedIdArg).longValue();
                List constructedReply = null;
                try {
                    ((WebViewRegistrar) constructedApi.registrar).instanceManager.addDartCreatedInstance(constructedId, new ChromeClientApi.ChromeClientImpl(constructedApi));
                    constructedReply = java.util.Collections.singletonList(null);
                } catch (Throwable error) {
                    if (error instanceof DetailedException) {
                        DetailedException pigeonException = (DetailedException) error;
                        constructedReply = java.util.Arrays.asList(new Object[]{pigeonException.code, pigeonException.message, pigeonException.details});
                    } else {
                        constructedReply = java.util.Arrays.asList(new String[]{error.getClass().getSimpleName(), error.toString(), "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error)});
                    }
                }
                reply.reply(constructedReply);
                break;
        }
    }

    @Override
    public final void reply(Object response) {
        // The delegate is a callback that receives a boxed Kotlin Result.
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.delegate;
        // A non-list response means the channel could not be reached, reported as channel-error.
        if (!(response instanceof List)) {
            callback.invoke(BoxedResults.box(new Result.Failure(new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslError.pigeon_newInstance'.", ""))));
            return;
        }
        List list = (List) response;
        // Zero or one element is the success envelope, so the callback gets Unit.
        if (list.size() <= 1) {
            callback.invoke(BoxedResults.box(Unit.INSTANCE));
            return;
        }
        // A longer list is an error envelope: ["e", "bad", null] becomes a failure of
        // DetailedException("e", "bad", null).
        Object codeArg = list.get(0);
        Objects.requireNonNull(codeArg);
        String errorCode = (String) codeArg;
        Object messageArg = list.get(1);
        Objects.requireNonNull(messageArg);
        callback.invoke(BoxedResults.box(new Result.Failure(new DetailedException(errorCode, (String) messageArg, (String) list.get(2)))));
    }

    @Override
    public final List filter(List list, int i) {
        // The delegate is the Size handed to ImageAnalysis.d together with the candidate list and
        // i.
        return ImageAnalysis.d((Size) this.delegate, list, i);
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        ZeroShutterLagControl control = (ZeroShutterLagControl) this.delegate;
        Objects.requireNonNull(control);
        try {
            // Takes the newest image and yields null when none is waiting.
            ImageProxy image = imageReaderProxy.acquireLatestImage();
            if (image != null) {
                control.imageRingBuffer.enqueue(image);
            }
        } catch (IllegalStateException e) {
            // Acquiring an image can throw IllegalStateException; it is logged and the frame is
            // skipped.
            Logger.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }

    @Override
    public final void showForm(SentryId sentryId, SentryFeedbackOptions.OptionsConfigurator optionsConfigurator) {
        // The options' (delegate's) default form handler: off Android there is no form to show.
        ((SentryOptions) this.delegate).getLogger().log(SentryLevel.WARNING, "showForm() can only be called in Android.");
    }
}

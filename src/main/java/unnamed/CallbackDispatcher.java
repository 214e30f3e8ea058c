/*
 * Bundles several single-method callback interfaces into one class so that each use is a small
 * object holding a target and a kind byte, both fixed at construction. Each interface method casts
 * target to the type that method expects. Where several callbacks share one method, a switch on
 * kind picks the body. The two Flutter message handler bodies take their arguments from a List and
 * answer with a List: one element on success, or three on error (code, message, details). The
 * reply method turns such a List back into a boxed kotlin Result and passes it to a Function1 held
 * as target.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebStorage;

import androidx.camera.core.ImageProxy;
import androidx.camera.core.imagecapture.CameraCapturePipeline;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.streamsharing.VirtualCameraControl;
import androidx.camera.view.PreviewView;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.SentryOptions;
import io.sentry.util.LazyEvaluator;

import java.util.List;
import java.util.Map;

import kotlin.Result;
import kotlin.Unit;

public final class CallbackDispatcher implements AsyncFunction, ImageReaderProxy.OnImageAvailableListener, io.flutter.plugin.common.BasicMessageChannel.Reply, io.flutter.plugin.common.BasicMessageChannel.MessageHandler, FragmentResultCallback, ValueTransform, ScopeCallback, LazyEvaluator.Evaluator {

    // Selects which callback body this instance runs
    public final byte kind;
    /**
     * Its runtime type must match the method and kind it is used with; a mismatched pairing fails
     * with a ClassCastException at the cast.
     */
    public final Object target;

    public CallbackDispatcher(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final ListenableResult apply(Object input) {
        // Kind 0 treats target as a capture pipeline task and starts its control. Every other kind
        // passes target as the future and the input as the pipeline to VirtualCameraControl.c.
        switch (kind) {
            case 0:
                return ((CapturePipeline.Task) target).pipeline.control.start();
            default:
                return VirtualCameraControl.c((ListenableResult) target, (CameraCapturePipeline) input);
        }
    }

    @Override
    public final void onResult(String requestKey, Bundle bundle) {
        // Kind 8 sends the fragment result to the eID listener; every other kind sends it to the
        // status listener.
        switch (kind) {
            case 8:
                com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidResultListener.onFragmentResult((com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.EidResultListener) target, requestKey, bundle);
                return;
            default:
                com.ixrevan.sns.internal.features.presentation.status.StatusResultListener.onFragmentResult((com.ixrevan.sns.internal.features.presentation.status.StatusResultListener) target, requestKey, bundle);
                return;
        }
    }

    @Override
    public final Object evaluate() {
        // The cache's serializer, read from its options (target) when first needed.
        return ((SentryOptions) target).getSerializer();
    }

    @Override
    public final void onMessage(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        // Kind 4 registers the WebStorage instance under an id chosen on the Dart side; every
        // other kind opens a URL in an activity.
        switch (kind) {
            case 4: {
                WebStorageApiImpl api = (WebStorageApiImpl) target;
                // The null checks sit outside the try, so a null message or argument throws to the
                // caller instead of being sent back as an error reply.
                message.getClass();
                Object argId = ((List) message).get(0);
                argId.getClass();
                long instanceId = (Long) argId;
                List errorList;
                try {
                    // Links the Dart-side id to the single process-wide WebStorage object, so
                    // later calls with that id reach it.
                    api.registrar.instanceManager.addDartCreatedInstance(instanceId, WebStorage.getInstance());
                    // On success the reply is a one-element list holding null, since the call has
                    // no return value.
                    errorList = java.util.Collections.singletonList(null);
                } catch (Throwable exc) {
                    // A DetailedException sends its own code, message and details. Any other
                    // throwable sends its simple class name, its toString, and its cause and stack
                    // trace as the details.
                    if (exc instanceof DetailedException) {
                        DetailedException error = (DetailedException) exc;
                        errorList = java.util.Arrays.asList(new Object[]{error.code, error.message, error.details});
                    } else {
                        errorList = java.util.Arrays.asList(new String[]{exc.getClass().getSimpleName(), exc.toString(), "Cause: " + exc.getCause() + ", Stacktrace: " + Log.getStackTraceString(exc)});
                    }
                }
                reply.reply(errorList);
                return;
            }
            default: {
                UrlLauncher launcher = (UrlLauncher) target;
                message.getClass();
                List args = (List) message;
                Object argUrl = args.get(0);
                argUrl.getClass();
                String url = (String) argUrl;
                Object argHeaders = args.get(1);
                argHeaders.getClass();
                Map<String, String> headers = (Map) argHeaders;
                Object argWithGestureOrRedirection = args.get(2);
                argWithGestureOrRedirection.getClass();
                boolean withGestureOrRedirection = (Boolean) argWithGestureOrRedirection;
                List errorList2;
                try {
                    boolean canLaunch;
                    // Without an activity, NoActivityError is thrown and caught below. Its reply
                    // carries the error's code and message with null details.
                    if (launcher.activity != null) {
                        // The headers travel as a Bundle under the browser's headers extra, next
                        // to the URL as the intent data.
                        Intent intent = new Intent("android.intent.action.VIEW").setData(Uri.parse(url)).putExtra("com.android.browser.headers", UrlLauncher.toHeadersBundle(headers));
                        // Require a non-browser handler on API 30+
                        if (withGestureOrRedirection && Build.VERSION.SDK_INT >= 30) {
                            // When no handler other than a browser exists, startActivity throws
                            // ActivityNotFoundException, and the reply becomes false.
                            intent.addFlags(1024);
                        }
                        try {
                            launcher.activity.startActivity(intent);
                            // True only when startActivity returns normally, so the reply is
                            // [true] after a launch and [false] when no activity can take the
                            // intent.
                            canLaunch = true;
                        } catch (ActivityNotFoundException unused) {
                            canLaunch = false;
                        }
                        errorList2 = java.util.Collections.singletonList(Boolean.valueOf(canLaunch));
                    } else {
                        throw new NoActivityError();
                    }
                } catch (Throwable exc2) {
                    if (exc2 instanceof NoActivityError) {
                        NoActivityError error2 = (NoActivityError) exc2;
                        errorList2 = java.util.Arrays.asList(new Object[]{error2.code, error2.message, null});
                    } else {
                        errorList2 = java.util.Arrays.asList(new String[]{exc2.getClass().getSimpleName(), exc2.toString(), "Cause: " + exc2.getCause() + ", Stacktrace: " + Log.getStackTraceString(exc2)});
                    }
                }
                reply.reply(errorList2);
                return;
            }
        }
    }

    @Override
    public final void reply(Object message) {
        // Decodes a pigeon reply. A list with more than one element is an error of the form [code,
        // message, details]: for example ["e", "m", null] gives a failure holding
        // DetailedException("e", "m", null). A list of one element or none is success with Unit.
        kotlin.jvm.functions.Function1 handler = (kotlin.jvm.functions.Function1) target;
        if (message instanceof List) {
            List list = (List) message;
            if (list.size() > 1) {
                Object codeArg = list.get(0);
                codeArg.getClass();
                String code = (String) codeArg;
                Object messageArg = list.get(1);
                messageArg.getClass();
                String errorMessage = (String) messageArg;
                String details = (String) list.get(2);
                Throwable error = new DetailedException(code, errorMessage, details);
                handler.invoke(BoxedResults.box(new Result.Failure(error)));
                return;
            }
            handler.invoke(BoxedResults.box(Unit.INSTANCE));
            return;
        }
        // A reply that is not a list, such as null, fails with a channel-error.
        Throwable error = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebResourceErrorCompat.pigeon_newInstance'.", "");
        handler.invoke(BoxedResults.box(new Result.Failure(error)));
    }

    @Override
    public final void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Everything runs under the forwarder's lock, so the check of closed and the queueing of
        // the image cannot interleave with other code holding that lock. Once closed, new frames
        // are left in the reader.
        ImageForwarder forwarder = (ImageForwarder) target;
        synchronized (forwarder.lock) {
            if (!forwarder.closed) {
                ImageProxy imageProxy = imageReaderProxy.acquireNextImage();
                if (imageProxy != null) {
                    Image image = imageProxy.getImage();
                    if (image != null) {
                        // A timestamp of -1 means none is set, so the image keeps its own. The
                        // override applies only when the flag is on and a value is set.
                        if (forwarder.overrideTimestamp && forwarder.timestamp != -1) {
                            image.setTimestamp(forwarder.timestamp);
                        }
                        // Passes the underlying Image to the forwarder's ImageWriter; a null proxy
                        // or a null Image is skipped.
                        forwarder.imageWriter.queueInputImage(image);
                    }
                }
            }
        }
    }

    @Override
    public final void run(IScope iScope) {
        // Sets the scope's screen to the string held as target.
        iScope.setScreen((String) target);
    }

    @Override
    public final Object transform(Object result) {
        // Ignores the incoming result, marks the preview stream as STREAMING and yields null.
        androidx.camera.view.PreviewStreamStateObserver controller = (androidx.camera.view.PreviewStreamStateObserver) target;
        controller.updatePreviewStreamState(PreviewView.StreamState.STREAMING);
        return null;
    }
}

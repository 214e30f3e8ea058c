/*
 * A Runnable that holds up to four objects and a kind byte, and casts them by kind when run. Kind
 * 0 forwards a WebView HTTP error to Dart over a pigeon BasicMessageChannel. Kind 1 hands a
 * future, a consumer and a function to CameraFutureWaiter.deliverResult. Every other kind builds a
 * Sentry profile chunk and captures it through the scopes. Each field's type depends on kind, so
 * the constructor arguments must be ordered to match the kind given.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import io.sentry.IScopes;
import io.sentry.ProfileChunk;
import io.sentry.SentryOptions;

import kotlin.jvm.functions.Function0;

public final class DeferredDispatchTask implements Runnable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredDispatchTask(Object first, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WebViewClientApi.Client client = (WebViewClientApi.Client) first;
                WebView webView = (WebView) second;
                WebResourceRequest request = (WebResourceRequest) third;
                WebResourceResponse errorResponse = (WebResourceResponse) fourth;
                WebViewClientApi api = client.api;
                // The reply from Dart goes to this callback through a ReplyAdapter of kind 8.
                ResultDiscardCallback callback = new ResultDiscardCallback((byte) 3);
                api.getClass();
                webView.getClass();
                request.getClass();
                errorResponse.getClass();
                WebViewRegistrar pigeonRegistrar = (WebViewRegistrar) api.registrar;
                pigeonRegistrar.getClass();
                // The message goes out only for a client that the instance manager already tracks.
                // For an unknown client, no message is sent.
                if (!pigeonRegistrar.instanceManager.containsInstance(client)) {
                    kotlin.ResultKt.createFailure(new DetailedException("missing-instance-error", "Callback to `WebViewClient.onReceivedHttpError` failed because native instance was not in the instance manager.", ""));
                } else {
                    io.flutter.plugin.common.BinaryMessenger messenger = pigeonRegistrar.messenger;
                    ChannelCodec codec = pigeonRegistrar.createCodec();
                    // The list order (client, web view, request, response) is the argument order
                    // the codec writes to the channel, so changing it changes what the receiver
                    // decodes.
                    Object[] objArr = new Object[4];
                    objArr[0] = client;
                    objArr[1] = webView;
                    objArr[2] = request;
                    objArr[3] = errorResponse;
                    new io.flutter.plugin.common.BasicMessageChannel<>(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError", codec)
                            .send(java.util.Arrays.asList(objArr), new ReplyAdapter(callback, (byte) 8));
                }
                return;
            }
            case 1:
                com.ixrevan.sns.internal.core.presentation.camera.CameraFutureWaiter.deliverResult((com.ixrevan.sns.internal.core.presentation.camera.CameraFutureWaiter) first, (ListenableResult) second, (ResultConsumer) third, (Function0) fourth);
                return;
            default: {
                io.sentry.android.core.AndroidContinuousProfiler profiler = (io.sentry.android.core.AndroidContinuousProfiler) first;
                IScopes iScopes = (IScopes) second;
                ProfileChunk.Builder chunkBuilder = (ProfileChunk.Builder) third;
                SentryOptions sentryOptions = (SentryOptions) fourth;

                // The chunk is built and captured only while the profiler is not closed.
                if (!LibraryFields.<java.util.concurrent.atomic.AtomicBoolean>get(profiler, "isClosed").get()) {
                    // The builder fills the chunk from its ids, trace file, measurements and
                    // timestamp, with the release and environment of the options.
                    ProfileChunk profileChunk = chunkBuilder.build(sentryOptions);
                    iScopes.captureProfileChunk(profileChunk);
                }
                return;
            }
        }
    }
}

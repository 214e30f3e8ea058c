/*
 * One class fills five callback roles, and each reads the single target field as a different type.
 * The roles are a capture-session flush, a picked-image result, a lazy class-availability check, a
 * Flutter channel reply for the WebChromeClient onJsAlert call, and a Sentry scope callback. The
 * caller's choice of constructor and method decides the role; a mismatch fails with
 * ClassCastException.
 */
package unnamed;

import android.net.Uri;

import io.sentry.ILogger;
import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.ScopeCallback;
import io.sentry.util.LazyEvaluator;
import io.sentry.util.LoadClass;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

public final class WebChromeAlertHandler implements io.flutter.plugin.common.BasicMessageChannel.Reply, ResultConsumer, ScopeCallback, LazyEvaluator.Evaluator {
    public final Object target;

    public WebChromeAlertHandler(Object target) {
        this.target = target;
    }

    public WebChromeAlertHandler(LoadClass helper, ILogger iLogger) {
        this.target = iLogger;
    }

    public final void flushOpenSession() {
        CaptureSessionController controller = (CaptureSessionController) this.target;
        // Holding the controller's lock keeps the OPENED check and the submit together, relative
        // to any code that also locks it.
        synchronized (controller.lock) {
            if (controller.state == CaptureSessionController.State.OPENED) {
                controller.submit(controller.config);
            }
        }
    }

    @Override
    public final void onResult(Object uri) {
        com.ixrevan.sns.internal.core.presentation.android.GalleryImagePicker.onImagePicked((com.ixrevan.sns.internal.core.presentation.android.GalleryImagePicker) this.target, (Uri) uri);
    }

    @Override // io.sentry.util.LazyEvaluator.Evaluator
    public final Object evaluate() {
        // Each call builds a new LoadClass to test whether FrameMetricsAggregator can be loaded,
        // logging through the stored logger, and returns the boolean boxed.
        return new LoadClass().isClassAvailable("androidx.core.app.FrameMetricsAggregator", (ILogger) this.target);
    }

    @Override // BasicMessageChannel.Reply
    public final void reply(Object message) {
        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) this.target;
        // The Dart side answers with a list. More than one element means an error made of code,
        // message and details, passed on as a failed Result. A shorter list means success, passed
        // as Unit.
        if (message instanceof List) {
            List list = (List) message;
            if (list.size() > 1) {
                Object codeArg = list.get(0);
                // getClass rejects a null code or message with NullPointerException before the
                // String cast; details may be null.
                codeArg.getClass();
                String code = (String) codeArg;
                Object messageArg = list.get(1);
                messageArg.getClass();
                DetailedException detailedException = new DetailedException(code, (String) messageArg, (String) list.get(2));
                callback.invoke(BoxedResults.box(new Result.Failure(detailedException)));
                return;
            }
            callback.invoke(BoxedResults.box(Unit.INSTANCE));
            return;
        }
        // Any non-list answer, null included, is reported as an unreachable channel.
        DetailedException channelError = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onJsAlert'.", "");
        callback.invoke(BoxedResults.box(new Result.Failure(channelError)));
    }

    /**
     * Writes the scope's current transaction into slot 0 of the target array, where the caller can
     * read it after the callback.
     */
    @Override // io.sentry.ScopeCallback
    public final void run(IScope iScope) {
        ((ITransaction[]) this.target)[0] = iScope.getTransaction();
    }
}

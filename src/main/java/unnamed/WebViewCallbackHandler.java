/*
 * Gathers unrelated callbacks in one class. For Flutter Pigeon channels, as a MessageHandler it
 * unpacks a positional message list, makes one Android WebSettings or WebView call and replies
 * with [null] or an error list. As a Reply it turns the other side's answer into a success or
 * failure result. It also serves as a Sentry clock based on uptime, a Sentry scope callback that
 * clears the replay id, a CameraX surface provider and an ObservableTask notification, and it
 * carries static helpers that build strings or throw exceptions.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.internal.CameraUseCaseAdapter;

import io.sentry.IScope;
import io.sentry.ScopeCallback;
import io.sentry.protocol.SentryId;
import io.sentry.transport.ICurrentDateProvider;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * Implements several callback interfaces in one class. type picks the channel name in reply and the
 * WebView call in onMessage; every other method ignores type.
 */
public final class WebViewCallbackHandler implements Preview.SurfaceProvider, io.flutter.plugin.common.BasicMessageChannel.Reply,
        io.flutter.plugin.common.BasicMessageChannel.MessageHandler, ObservableTask.Notification, ICurrentDateProvider, ScopeCallback {
    /**
     * Fixed at construction. reply treats 5 and 6 specially and onMessage treats 7 specially; any
     * other value takes the default branch.
     */
    public final byte type;

    /**
     * The first argument is not stored; only b is kept.
     */
    public WebViewCallbackHandler(Object obj, byte b) {
        this.type = b;
    }

    public WebViewCallbackHandler(byte type) {
        this.type = type;
    }

    /**
     * Joins the five strings in order, so a, b, c, d, e gives abcde.
     */
    public static String concat(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    public static void noOp() {}

    public static void throwAssertionError(Object detail) {
        throw new AssertionError(detail);
    }

    /**
     * The message is prefix, then value, second and third. For example, prefix "bad ", value 3, "
     * of " and 2 give "bad 3 of 2".
     */
    public static void throwIllegalArgument(Object value, String prefix, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value).append(second).append(third).toString());
    }

    /**
     * Builds the same kind of message as throwIllegalArgument, with a fourth part appended.
     */
    public static void throwIllegalArgumentExtended(Object value, String prefix, Object second, Object third, Object fourth) {
        String message = new StringBuilder(prefix).append(value).append(second).append(third).append(fourth).toString();
        throw new IllegalArgumentException(message);
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * The flag is ignored; only the task is passed to the listener.
     */
    @Override // ObservableTask.Notification
    public final void dispatchTo(ObservableTask.Listener listener, ObservableTask task, boolean flag) {
        listener.onEvent(task);
    }

    @Override // io.sentry.transport.ICurrentDateProvider
    public final long getCurrentTimeMillis() {
        return SystemClock.uptimeMillis();
    }

    @Override // androidx.camera.core.Preview.SurfaceProvider
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        CameraUseCaseAdapter.a(surfaceRequest);
    }

    @Override // BasicMessageChannel.Reply
    public final void reply(Object obj) {
        DetailedException pigeonException;
        switch (type) {
            case 5:
                {
                    if (obj instanceof List) {
                        List list = (List) obj;
                        if (list.size() <= 1) {
                            BoxedResults.box(Unit.INSTANCE);
                            return;
                        }
                        Object first = list.get(0);
                        // code and message must be non-null Strings, while details at index 2 may
                        // be null.
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        pigeonException = new DetailedException(code, message, (String) list.get(2));
                    } else {
                        // A non-list reply, null included, gives a channel-error failure that
                        // names the channel for this branch.
                        pigeonException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.DownloadListener.onDownloadStart'.", "");
                    }
                    kotlin.ResultKt.createFailure(pigeonException);
                    return;
                }
            case 6:
                {
                    if (obj instanceof List) {
                        List list = (List) obj;
                        if (list.size() <= 1) {
                            BoxedResults.box(Unit.INSTANCE);
                            return;
                        }
                        Object first = list.get(0);
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        pigeonException = new DetailedException(code, message, (String) list.get(2));
                    } else {
                        pigeonException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onShowCustomView'.", "");
                    }
                    kotlin.ResultKt.createFailure(pigeonException);
                    return;
                }
            default:
                {
                    if (obj instanceof List) {
                        List list = (List) obj;
                        if (list.size() <= 1) {
                            BoxedResults.box(Unit.INSTANCE);
                            return;
                        }
                        Object first = list.get(0);
                        first.getClass();
                        String code = (String) first;
                        Object second = list.get(1);
                        second.getClass();
                        String message = (String) second;
                        pigeonException = new DetailedException(code, message, (String) list.get(2));
                    } else {
                        pigeonException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'.", "");
                    }
                    kotlin.ResultKt.createFailure(pigeonException);
                    return;
                }
        }
    }

    @Override // BasicMessageChannel.MessageHandler
    public final void onMessage(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        List result;
        switch (type) {
            case 7:
                {
                    // A null message or null element throws here, before the try, so that failure
                    // is not turned into an error reply.
                    message.getClass();
                    List list = (List) message;
                    Object first = list.get(0);
                    first.getClass();
                    WebSettings webSettings = (WebSettings) first;
                    Object second = list.get(1);
                    second.getClass();
                    boolean booleanValue = ((Boolean) second).booleanValue();
                    try {
                        webSettings.setAllowFileAccess(booleanValue);
                        // Success is sent back as a one-element list holding null.
                        result = java.util.Collections.singletonList(null);
                    } catch (Throwable th) {
                        // Any Throwable from the WebView call, Errors included, is sent back as an
                        // error list instead of propagating.
                        result = wrapError(th);
                    }
                    reply.reply(result);
                    return;
                }
            default:
                {
                    message.getClass();
                    List list = (List) message;
                    Object first = list.get(0);
                    first.getClass();
                    WebView webView = (WebView) first;
                    Object second = list.get(1);
                    second.getClass();
                    String url = (String) second;
                    Object third = list.get(2);
                    third.getClass();
                    byte[] postData = (byte[]) third;
                    try {
                        webView.postUrl(url, postData);
                        result = java.util.Collections.singletonList(null);
                    } catch (Throwable th) {
                        result = wrapError(th);
                    }
                    reply.reply(result);
                    return;
                }
        }
    }

    // Turns a thrown error into the [code, message, details] list sent back over the channel.
    private static List wrapError(Throwable th) {
        // A DetailedException keeps its own code, message and details. Any other error becomes
        // [simple class name, toString, cause plus stack trace].
        if (th instanceof DetailedException) {
            Object[] values = new Object[3];
            DetailedException error = (DetailedException) th;
            String message = error.message;
            String details = error.details;
            values[0] = error.code;
            values[1] = message;
            values[2] = details;
            return java.util.Arrays.asList(values);
        }
        // For example, an IllegalStateException with message x gives IllegalStateException, then
        // java.lang.IllegalStateException: x, then its cause and trace.
        return java.util.Arrays.asList(new String[]{th.getClass().getSimpleName(), th.toString(),
                "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }

    @Override // io.sentry.ScopeCallback
    public final void run(IScope iScope) {
        // A null scope throws before the replay id is touched.
        iScope.getClass();
        iScope.setReplayId(SentryId.EMPTY_ID);
    }
}

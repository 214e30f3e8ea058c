/*
 * Serves as a multi-role callback for the Flutter Pigeon WebView bridge, with the byte field type
 * choosing the branch. onMessage unpacks a positional message list, calls one Android WebView API
 * inside a try and replies with [null] or an error list built by wrapError. reply turns the other
 * side's answer into a success or failure result, and timestamp reads the time from a Sentry ANR
 * hint. Static helpers build strings and throw exceptions with composed messages.
 */
package unnamed;

import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.PermissionRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.sentry.android.core.AnrV2Integration;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * type picks the work done by onMessage: 2 denies a permission request, 3 sets JavaScript on WebSettings,
 * and any other value sets a WebView download listener. reply and a ignore type.
 */
public final class WebViewMessageHandler implements io.flutter.plugin.common.BasicMessageChannel.MessageHandler, io.flutter.plugin.common.BasicMessageChannel.Reply,
        TimestampExtractor {
    public final byte type;

    /**
     * obj is discarded; only b is kept.
     */
    public WebViewMessageHandler(Object obj, byte b) {
        this.type = b;
    }

    public WebViewMessageHandler() {
        // Type 10 has no case of its own in onMessage, so it takes the default download-listener branch.
        this.type = (byte) 10;
    }

    // Maps 1, 2 and 3 to 0, 1 and 2.
    public static byte ordinalFor(int value) {
        // Any input other than 1, 2 or 3 reaches throw null, which raises a NullPointerException.
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    throw null;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Joins the three strings in order, so a, b, c gives abc.
     */
    public static String concat(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * This changes the caller's builder as well as reading it. For example, builder x with y and z
     * returns xyz and leaves xyz in the builder.
     */
    public static String appendAndBuild(StringBuilder builder, CharSequence sequence, String suffix) {
        builder.append((Object) sequence);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * For example, 5, "n=" and ";" give a builder holding n=5;.
     */
    public static StringBuilder builderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void throwIllegalState(Object first, Object second, Object third, Throwable cause) {
        // The parts are joined by string concatenation, so null parts appear as "null". cause
        // becomes the exception's cause.
        String message = "" + first + second + third;
        throw new IllegalStateException(message, cause);
    }

    public static void throwIllegalArgument(Object value, String prefix) {
        // The message is prefix followed by value.
        String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalArgumentException(message);
    }

    @Override // TimestampExtractor
    public final Long timestamp(Object value) {
        // Throws ClassCastException unless value is an AnrV2Integration.AnrV2Hint.
        return ((AnrV2Integration.AnrV2Hint) value).timestamp();
    }

    @Override // BasicMessageChannel.MessageHandler
    public final void onMessage(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        switch (type) {
            case 2:
                {
                    // The getClass calls make a null message or null element throw before the try,
                    // so those failures are not sent back as error lists.
                    message.getClass();
                    Object first = ((List) message).get(0);
                    first.getClass();
                    PermissionRequest request = (PermissionRequest) first;
                    List result;
                    try {
                        request.deny();
                        // A one-element [null] list tells the caller the call succeeded.
                        result = java.util.Collections.singletonList(null);
                    } catch (Throwable th) {
                        result = wrapError(th);
                    }
                    reply.reply(result);
                    return;
                }
            case 3:
                {
                    message.getClass();
                    List list = (List) message;
                    Object first = list.get(0);
                    first.getClass();
                    WebSettings webSettings = (WebSettings) first;
                    Object second = list.get(1);
                    second.getClass();
                    boolean booleanValue = ((Boolean) second).booleanValue();
                    List result;
                    try {
                        webSettings.setJavaScriptEnabled(booleanValue);
                        result = java.util.Collections.singletonList(null);
                    } catch (Throwable th) {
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
                    // Unlike the WebView, the listener is not null-checked, so a null value is
                    // passed straight to setDownloadListener.
                    DownloadListener listener = (DownloadListener) list.get(1);
                    List result;
                    try {
                        webView.setDownloadListener(listener);
                        result = java.util.Collections.singletonList(null);
                    } catch (Throwable th) {
                        // Throwables from the WebView call, Errors included, become an error reply
                        // instead of propagating.
                        result = wrapError(th);
                    }
                    reply.reply(result);
                    return;
                }
        }
    }

    // Turns a thrown error into the [code, message, details] list sent back over the channel.
    private static List wrapError(Throwable th) {
        // A DetailedException keeps its own code, message and details. Any other error is described
        // by its class name, its toString, and its cause with the stack trace.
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
        // For example, a bare RuntimeException gives RuntimeException, java.lang.RuntimeException,
        // then "Cause: null, Stacktrace: " followed by its trace.
        return java.util.Arrays.asList(new String[]{th.getClass().getSimpleName(), th.toString(),
                "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
    }

    @Override // BasicMessageChannel.Reply
    public final void reply(Object obj) {
        // A list with more than one element is [code, message, details] and becomes a failure. A
        // list with zero or one element means success with Unit. A non-list, null included, means
        // the channel could not be reached.
        if (obj instanceof List) {
            List list = (List) obj;
            if (list.size() > 1) {
                Object first = list.get(0);
                // code and message must be non-null Strings, while details may be null.
                first.getClass();
                String code = (String) first;
                Object second = list.get(1);
                second.getClass();
                String message = (String) second;
                String details = (String) list.get(2);
                kotlin.ResultKt.createFailure(new DetailedException(code, message, details));
                return;
            }
            BoxedResults.box(Unit.INSTANCE);
            return;
        }
        kotlin.ResultKt.createFailure(new DetailedException("channel-error",
                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource'.",
                ""));
    }
}

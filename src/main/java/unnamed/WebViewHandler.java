/*
 * Answers Flutter message-channel calls for a WebView, an SSL certificate name and web settings,
 * and decodes replies from two channels into success or a failure result. It also acts as an event
 * notifier and as a lazy factory for frame-metrics aggregators. onMessage unpacks arguments from a
 * list, runs one platform call, and replies with a one-item list on success or a three-item list
 * describing the error. The static helpers build strings and throw exceptions with a value
 * appended to a message.
 */
package unnamed;

import android.net.http.SslCertificate;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.FrameMetricsAggregator;

import io.sentry.util.LazyEvaluator;

import java.io.InvalidObjectException;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * Serves several channel handlers from one class. `kind` picks what `onMessage` and `reply` do, so each
 * instance handles one channel.
 */
public final class WebViewHandler implements io.flutter.plugin.common.BasicMessageChannel.MessageHandler, io.flutter.plugin.common.BasicMessageChannel.Reply, EventSource.Notifier, LazyEvaluator.Evaluator {
    // Selects which channel handler this instance serves.
    public final byte kind;

    public WebViewHandler(byte kind) {
        this.kind = kind;
    }

    /**
     * Produces prefix + value + suffix, so (3, "id", "s") gives "id3s".
     */
    public static String concat(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static void throwInvalidObject(int value, String message) throws InvalidObjectException {
        // The message is the text, then the value, then a period: (7, "bad size ") gives "bad size
        // 7.".
        throw new InvalidObjectException(new StringBuilder(message).append(value).append('.').toString());
    }

    public static void throwIllegalState(Object value, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(value).toString());
    }

    public static void throwIllegalArgument(Object value, String message, int suffix) {
        // suffix is a character code appended after the value, so 41 adds ')'.
        String text = new StringBuilder(message).append(value).append((char) suffix).toString();
        throw new IllegalArgumentException(text);
    }

    @Override
    public final void onPostReceiverInsertion(EventSource.Listener listener, EventSource source, boolean flag) {
        // Forwards the source to the listener at once; the flag is ignored.
        listener.onEvent(source);
    }

    @Override
    public final Object evaluate() {
        // Returns a fresh aggregator on every call.
        return new FrameMetricsAggregator();
    }

    @Override
    public final void onMessage(Object object, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        // Kinds 4 and 6 have their own cases; every other kind goes to default and moves the
        // WebView forward.
        switch (this.kind) {
            default: {
                // getClass() throws NullPointerException for a null message or null first item.
                // These checks run before the try, so such input throws instead of producing an
                // error reply.
                object.getClass();
                List list = (List) object;
                Object item = list.get(0);
                item.getClass();
                WebView webView = (WebView)item;
                List result;
                try {
                    webView.goForward();
                    // A void call succeeds with a list holding one null.
                    result = java.util.Collections.singletonList(null);
                }
                catch (Throwable throwable) {
                    // A DetailedException keeps its own code, message and details. Any other
                    // throwable becomes its simple class name, its toString, and its cause with
                    // the stack trace.
                    if (throwable instanceof DetailedException) {
                        DetailedException exception = (DetailedException)throwable;
                        result = java.util.Arrays.asList(new Object[]{exception.code, exception.message, exception.details});
                    } else {
                        result = java.util.Arrays.asList(new String[]{throwable.getClass().getSimpleName(), ((Object)throwable).toString(), "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable)});
                    }
                }
                reply.reply(result);
                return;
            }
            case 4: {
                object.getClass();
                List list = (List) object;
                Object item = list.get(0);
                item.getClass();
                SslCertificate.DName dName = (SslCertificate.DName)item;
                List result;
                try {
                    // Success replies with a one-item list holding the distinguished name string.
                    String name = dName.getDName();
                    result = java.util.Collections.singletonList(name);
                }
                catch (Throwable throwable) {
                    if (throwable instanceof DetailedException) {
                        DetailedException exception = (DetailedException)throwable;
                        result = java.util.Arrays.asList(new Object[]{exception.code, exception.message, exception.details});
                    } else {
                        result = java.util.Arrays.asList(new String[]{throwable.getClass().getSimpleName(), ((Object)throwable).toString(), "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable)});
                    }
                }
                reply.reply(result);
                return;
            }
            case 6: {
                object.getClass();
                List list = (List) object;
                Object item = list.get(0);
                item.getClass();
                WebSettings webSettings = (WebSettings)item;
                // The second list item must be a non-null Boolean; it is unboxed to the enabled
                // flag.
                Object flag = list.get(1);
                flag.getClass();
                boolean bl = (Boolean)flag;
                List result;
                try {
                    webSettings.setGeolocationEnabled(bl);
                    result = java.util.Collections.singletonList(null);
                }
                catch (Throwable throwable) {
                    if (throwable instanceof DetailedException) {
                        DetailedException exception = (DetailedException)throwable;
                        result = java.util.Arrays.asList(new Object[]{exception.code, exception.message, exception.details});
                    } else {
                        result = java.util.Arrays.asList(new String[]{throwable.getClass().getSimpleName(), ((Object)throwable).toString(), "Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable)});
                    }
                }
                reply.reply(result);
            }
        }
    }

    @Override
    public final void reply(Object genericObject) {
        // Kind 5 decodes the geolocation-permission prompt reply. Every other kind falls through
        // to the SSL error decoding below, which differs only in the channel named in its error.
        switch (this.kind) {
            case 5: {
                DetailedException pigeonException;
                if (genericObject instanceof List) {
                    List list = (List)genericObject;
                    // A list of zero or one item means success, so Unit is boxed as the result.
                    if (list.size() <= 1) {
                        BoxedResults.box(Unit.INSTANCE);
                        return;
                    }
                    // Error lists carry code, message and details at indices 0, 1 and 2, all cast
                    // to String.
                    String code = (String)list.get(0);
                    String message = (String)list.get(1);
                    pigeonException = new DetailedException(code, message, (String)list.get(2));
                } else {
                    // Anything that is not a list, including null, becomes a channel-error naming
                    // the channel.
                    pigeonException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onGeolocationPermissionsShowPrompt'.", "");
                }
                kotlin.ResultKt.createFailure(pigeonException);
                return;
            }
        }
        DetailedException pigeonException;
        if (genericObject instanceof List) {
            List list = (List)genericObject;
            if (list.size() <= 1) {
                BoxedResults.box(Unit.INSTANCE);
                return;
            }
            String code = (String)list.get(0);
            String message = (String)list.get(1);
            pigeonException = new DetailedException(code, message, (String)list.get(2));
        } else {
            pigeonException = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.", "");
        }
        kotlin.ResultKt.createFailure(pigeonException);
    }

    /**
     * owner is not stored; only kind is kept, as in the one-argument constructor.
     */
    public WebViewHandler(Object owner, byte kind) {
        this.kind = kind;
    }
}

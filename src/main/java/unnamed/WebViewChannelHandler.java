/*
 * Fills several roles in one class. It is a Flutter message handler for three WebView channel
 * calls chosen by kind. It is also a mapper that reports whether a list contains TRUE, a lazy
 * evaluator that fetches the app's own PackageInfo, and a Sentry before-send callback. Each
 * channel branch unpacks positional arguments from the message list, makes the call, and replies
 * with a one-entry list on success or a three-entry error list on failure. Only onMessage reads
 * kind.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import io.sentry.Hint;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;
import io.sentry.flutter.SentryFlutterPlugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * kind selects the branch in onMessage(). The (Object, byte) constructor keeps only kind and discards obj.
 */
public final class WebViewChannelHandler implements ValueMapper, io.flutter.plugin.common.BasicMessageChannel.MessageHandler, io.sentry.android.core.util.AndroidLazyEvaluator.AndroidEvaluator,
        SentryOptions.BeforeSendCallback {
    public final byte kind;

    public WebViewChannelHandler(byte kind) {
        this.kind = kind;
    }

    public static void throwAssertion(Object first, String prefix, Object second) {
        // The message is prefix followed by first and then second.
        throw new AssertionError(prefix + first + second);
    }

    @Override
    public final Object evaluate(Context context) {
        // Any failure, including a missing package, returns null instead of throwing.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), packageInfoFlags());
        } catch (Throwable unused) {
            return null;
        }
    }

    // Basic package info: no extra flags.
    private static int packageInfoFlags() {
        return 0;
    }

    @Override
    public final Object apply(Object obj) {
        // For example, [false, true] gives true, while an empty list or one holding only null and
        // false gives false.
        return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
    }

    @Override
    public final void onMessage(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 1:
                List list = (List) message;
                // Arguments are positional: index 0 is the asset manager holder and index 1 the
                // directory path.
                AssetManagerHolder assets = (AssetManagerHolder) list.get(0);
                String path = (String) list.get(1);
                List response;
                try {
                    List names;
                    try {
                        String[] entries = assets.assetManager.list(path);
                        // A null listing becomes an empty list, so a successful reply always
                        // carries a list.
                        names = entries == null ? new ArrayList() : Arrays.asList(entries);
                    } catch (IOException ioException) {
                        // The IOException is rethrown unchecked so the outer catch turns it into
                        // an error reply. Only its message is kept, not the original exception as
                        // cause.
                        throw new RuntimeException(ioException.getMessage());
                    }
                    response = java.util.Collections.singletonList(names);
                } catch (Throwable th) {
                    // The error reply holds code, message and details for a DetailedException.
                    // Otherwise it holds the class name, toString, and a string with the cause and
                    // stack trace.
                    response = th instanceof DetailedException ? java.util.Arrays.asList(((DetailedException) th).code, ((DetailedException) th).message, ((DetailedException) th).details) : java.util.Arrays.asList(th.getClass().getSimpleName(), th.toString(), "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th));
                }
                reply.reply(response);
                return;
            case 2:
                List list4 = (List) message;
                WebSettings webSettings = (WebSettings) list4.get(0);
                MixedContentMode mode = (MixedContentMode) list4.get(1);
                List response2;
                try {
                    // Enum order maps to WebSettings constants: ordinal 0 to 0 (always allow), 1
                    // to 2 (compatibility mode) and 2 to 1 (never allow). Any other ordinal
                    // changes nothing but still replies success.
                    int ordinal = mode.ordinal();
                    if (ordinal == 0) {
                        webSettings.setMixedContentMode(0);
                    } else if (ordinal == 1) {
                        webSettings.setMixedContentMode(2);
                    } else if (ordinal == 2) {
                        webSettings.setMixedContentMode(1);
                    }
                    // A one-entry list holding null is the success reply for calls that return
                    // nothing.
                    response2 = java.util.Collections.singletonList(null);
                } catch (Throwable th2) {
                    response2 = th2 instanceof DetailedException ? java.util.Arrays.asList(((DetailedException) th2).code, ((DetailedException) th2).message, ((DetailedException) th2).details) : java.util.Arrays.asList(th2.getClass().getSimpleName(), th2.toString(), "Cause: " + th2.getCause() + ", Stacktrace: " + Log.getStackTraceString(th2));
                }
                reply.reply(response2);
                return;
            // Every kind other than 1 and 2 asks the WebView at index 0 to go back.
            default:
                List list5 = (List) message;
                WebView webView = (WebView) list5.get(0);
                List response3;
                try {
                    // Exceptions from goBack are caught and sent to Dart as an error reply rather
                    // than thrown here.
                    webView.goBack();
                    response3 = java.util.Collections.singletonList(null);
                } catch (Throwable th3) {
                    response3 = th3 instanceof DetailedException ? java.util.Arrays.asList(((DetailedException) th3).code, ((DetailedException) th3).message, ((DetailedException) th3).details) : java.util.Arrays.asList(th3.getClass().getSimpleName(), th3.toString(), "Cause: " + th3.getCause() + ", Stacktrace: " + Log.getStackTraceString(th3));
                }
                reply.reply(response3);
                return;
        }
    }

    @Override
    public final SentryEvent execute(SentryEvent sentryEvent, Hint hint) {
        return ((SentryFlutterPlugin.Companion) null).e(sentryEvent, hint);
    }

    public WebViewChannelHandler(Object obj, byte b) {
        this.kind = b;
    }
}

/*
 * Bundles Flutter pigeon message handlers and reply parsers for the Android WebView plugin with
 * unrelated callbacks. Those callbacks are a camera 3A convergence check, a memory-hint timestamp
 * getter and a lazy builder of zeroed Sentry client-report counters. The kind byte selects
 * branches only in onMessage and reply; the other methods ignore it. Each onMessage branch unpacks
 * its arguments from the message list, makes a WebView, WebSettings or CookieManager call and
 * answers through the reply. The reply branches parse Dart's answers for onHideCustomView and
 * onPageStarted.
 */
package unnamed;

import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.camera.core.impl.ConvergenceUtils;

import io.sentry.DataCategory;
import io.sentry.android.core.MemoryLimiterIntegration;
import io.sentry.clientreport.DiscardReason;
import io.sentry.util.LazyEvaluator;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Result;
import kotlin.Unit;

public final class WebViewPigeonHandler implements CaptureSequence.ResultWaiter.Condition, io.flutter.plugin.common.BasicMessageChannel.MessageHandler, io.flutter.plugin.common.BasicMessageChannel.Reply, TimestampExtractor, LazyEvaluator.Evaluator {
    /**
     * In onMessage, 3 clears cookies, 5 sets the media gesture flag, and any other value sets a
     * chrome client. In reply, 4 parses onHideCustomView answers and any other value parses
     * onPageStarted answers.
     */
    public final byte kind;

    public WebViewPigeonHandler(Object obj, byte b) {
        this.kind = b;
    }

    public WebViewPigeonHandler(byte kind) {
        this.kind = kind;
    }

    // Throws the IOException without declaring it.
    public static void throwIOException(String arg) {
        try {
            throw new IOException(arg);
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw in front of it only tells the compiler this
            // path ends here.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final Long timestamp(Object obj) {
        return ((MemoryLimiterIntegration.MemoryLimiterHint) obj).timestamp();
    }

    @Override
    public final boolean check(TotalCaptureResult totalCaptureResult) {
        // A null capture result counts as not converged.
        if (totalCaptureResult == null) {
            return false;
        }
        return ConvergenceUtils.is3AConverged(new CaptureResultAdapter(totalCaptureResult), true);
    }

    @Override // io.sentry.util.LazyEvaluator.Evaluator
    public final Object evaluate() {
        // Builds one counter for each pair of discard reason and data category, all starting at
        // zero. The unmodifiable wrapper fixes the key set, but each AtomicLong can still be
        // incremented.
        ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        for (DiscardReason discardReason : DiscardReason.values()) {
            for (DataCategory dataCategory : DataCategory.values()) {
                concurrentHashMap.put(new ClientReportKey(discardReason.getReason(), dataCategory.getCategory()), new AtomicLong(0L));
            }
        }
        return Collections.unmodifiableMap(concurrentHashMap);
    }

    @Override
    public final void onMessage(Object message, io.flutter.plugin.common.BasicMessageChannel.Reply reply) {
        List firstOrThrowPigeonError;
        switch (this.kind) {
            case 3:
                // getClass rejects a null message with NullPointerException before the List cast;
                // the same check guards each required argument.
                message.getClass();
                Object cookieManagerArg = ((List) message).get(0);
                cookieManagerArg.getClass();
                CookieManager cookieManager = (CookieManager) cookieManagerArg;
                // This branch never calls reply itself. The reply is wrapped for the ValueCallback
                // that removeAllCookies invokes when it finishes, so this method returns first.
                CallbackInvoker callbackInvoker = new CallbackInvoker(reply, (byte) 0);
                cookieManager.removeAllCookies(new ValueCallbackAdapter(callbackInvoker));
                return;
            case 5:
                message.getClass();
                List list = (List) message;
                Object webSettingsArg = list.get(0);
                webSettingsArg.getClass();
                WebSettings webSettings = (WebSettings) webSettingsArg;
                Object requiresUserGestureArg = list.get(1);
                requiresUserGestureArg.getClass();
                boolean requiresUserGesture = (Boolean) requiresUserGestureArg;
                // Success replies with a one-element list holding null. A DetailedException
                // replies with its code, message and details. Any other Throwable replies with its
                // simple class name, its toString, and a string joining cause and stack trace.
                try {
                    webSettings.setMediaPlaybackRequiresUserGesture(requiresUserGesture);
                    firstOrThrowPigeonError = java.util.Collections.singletonList(null);
                } catch (Throwable th) {
                    if (th instanceof DetailedException) {
                        DetailedException detailedException = (DetailedException) th;
                        firstOrThrowPigeonError = java.util.Arrays.asList(new Object[]{detailedException.code, detailedException.message, detailedException.details});
                    } else {
                        firstOrThrowPigeonError = java.util.Arrays.asList(new String[]{th.getClass().getSimpleName(), th.toString(), "Cause: " + th.getCause() + ", Stacktrace: " + Log.getStackTraceString(th)});
                    }
                }
                reply.reply(firstOrThrowPigeonError);
                return;
            default:
                message.getClass();
                List list2 = (List) message;
                Object webViewArg = list2.get(0);
                webViewArg.getClass();
                WebView webView = (WebView) webViewArg;
                // The chrome client argument gets no null check and is passed to
                // setWebChromeClient as is.
                ChromeClientApi.ChromeClientImpl chromeClient = (ChromeClientApi.ChromeClientImpl) list2.get(1);
                try {
                    webView.setWebChromeClient(chromeClient);
                    firstOrThrowPigeonError = java.util.Collections.singletonList(null);
                } catch (Throwable th2) {
                    if (th2 instanceof DetailedException) {
                        DetailedException detailedException2 = (DetailedException) th2;
                        firstOrThrowPigeonError = java.util.Arrays.asList(new Object[]{detailedException2.code, detailedException2.message, detailedException2.details});
                    } else {
                        firstOrThrowPigeonError = java.util.Arrays.asList(new String[]{th2.getClass().getSimpleName(), th2.toString(), "Cause: " + th2.getCause() + ", Stacktrace: " + Log.getStackTraceString(th2)});
                    }
                }
                reply.reply(firstOrThrowPigeonError);
                return;
        }
    }

    @Override
    public final void reply(Object obj) {
        // Both branches apply the same rule: a list longer than one is an error triple, a shorter
        // list is success, and a non-list means the channel failed.
        switch (this.kind) {
            case 4:
                if (obj instanceof List) {
                    List list = (List) obj;
                    if (list.size() > 1) {
                        Object obj2 = list.get(0);
                        obj2.getClass();
                        String str = (String) obj2;
                        Object obj3 = list.get(1);
                        obj3.getClass();
                        DetailedException detailedException = new DetailedException(str, (String) obj3, (String) list.get(2));
                        kotlin.ResultKt.createFailure(detailedException);
                        return;
                    }
                    BoxedResults.box(Unit.INSTANCE);
                    return;
                }
                // The channel name in the message shows which Dart callback could not be reached.
                DetailedException channelError = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onHideCustomView'.", "");
                kotlin.ResultKt.createFailure(channelError);
                return;
            default:
                if (obj instanceof List) {
                    List list2 = (List) obj;
                    if (list2.size() > 1) {
                        Object obj4 = list2.get(0);
                        obj4.getClass();
                        String str2 = (String) obj4;
                        Object obj5 = list2.get(1);
                        obj5.getClass();
                        DetailedException detailedException2 = new DetailedException(str2, (String) obj5, (String) list2.get(2));
                        kotlin.ResultKt.createFailure(detailedException2);
                        return;
                    }
                    BoxedResults.box(Unit.INSTANCE);
                    return;
                }
                DetailedException channelError2 = new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted'.", "");
                kotlin.ResultKt.createFailure(channelError2);
                return;
        }
    }

    // Rethrows any throwable as if it were unchecked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so nothing is checked at run time and the original
        // throwable propagates unchanged. The RuntimeException return type lets callers write
        // throw before the call.
        throw (T) thrown;
    }
}

/*
 * Connects Dart's calls of the web view plugin, and url_launcher's launchUrl, to native objects
 * over BasicMessageChannels. setUp walks a flat table of channel suffix and handler pairs and
 * registers each one on the registrar's messenger with a fresh codec from the registrar.
 * evaluateJavascript and launchUrl are registered separately. call turns a plain action on the
 * decoded argument list into a handler that always replies, and downloadListener builds a listener
 * that reports each download start to Dart. announcement gives, for a native object, the API name,
 * the decoder of Dart's answer and the fields with which that object is sent to Dart.
 */
package unnamed;

import android.app.Activity;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Result;

/**
 * The channels of the web view plugin's merged handlers that WebViewRegistrar.setUp does not register itself, those
 * by which Dart makes or gets the objects the handlers work on, of url_launcher, and the announcement of the native
 * objects whose answers those handlers decode, for WebViewRegistrar.setUp and announce.
 */
public final class PluginChannels {
    private PluginChannels() {
    }

    /** Registers Dart's calls of the web view plugin on the registrar's messenger and url_launcher's launch. */
    public static void setUp(WebViewRegistrar registrar, Activity activity) {
        // Entries alternate a channel suffix and its handler, so every addition needs both. A lone
        // entry shifts every later pair and breaks the cast in the loop below.
        Object[] handlers = {
                "WebViewClient.pigeon_defaultConstructor", new MultiChannelHandler(new WebViewClientApi(registrar), (byte) 3),
                "WebChromeClient.pigeon_defaultConstructor", new MultiChannelHandler(new ChromeClientApi(registrar), (byte) 0),
                "JavaScriptChannel.pigeon_defaultConstructor", new MultiCallbackHandler(new CallbackApi(registrar), (byte) 0),
                "WebStorage.instance", new CallbackDispatcher(new WebStorageApiImpl(registrar), (byte) 4),
                "CookieManager.instance", new MultiCallbackHandler((ValueProvider) CookieManager::getInstance, (byte) 1),
                "WebView.postUrl", new WebViewCallbackHandler((byte) 0),
                "WebView.setWebChromeClient", new WebViewPigeonHandler((byte) 0),
                "WebSettings.setAllowFileAccess", new WebViewCallbackHandler((byte) 7),
                "WebSettings.setMediaPlaybackRequiresUserGesture", new WebViewPigeonHandler((byte) 5),
                "CookieManager.removeAllCookies", new WebViewPigeonHandler((byte) 3),
                "WebView.pigeon_defaultConstructor", call(args -> registrar.instanceManager.addDartCreatedInstance((Long) args.get(0), new WebView(activity))),
                "WebView.settings", call(args -> registrar.instanceManager.addDartCreatedInstance((Long) args.get(1), ((WebView) args.get(0)).getSettings())),
                "WebView.setWebViewClient", call(args -> ((WebView) args.get(0)).setWebViewClient((WebViewClient) args.get(1))),
                "WebView.addJavaScriptChannel", call(args -> ((WebView) args.get(0)).addJavascriptInterface(args.get(1), ((IdentifiedCallback) args.get(1)).channelName)),
                "DownloadListener.pigeon_defaultConstructor", call(args -> registrar.instanceManager.addDartCreatedInstance((Long) args.get(0), downloadListener(registrar))),
                "FlutterAssetManager.instance", call(args -> registrar.instanceManager.addDartCreatedInstance((Long) args.get(0), new AssetManagerHolder(activity.getAssets()))),
                "GeolocationPermissionsCallback.invoke", call(args -> ((GeolocationPermissions.Callback) args.get(0)).invoke((String) args.get(1), (Boolean) args.get(2), (Boolean) args.get(3))),
        };
        // Steps by two over the name and handler pairs. An odd-length table would make handlers[i
        // + 1] run past the end of the array.
        for (int i = 0; i < handlers.length; i += 2) {
            // The full channel name is PREFIX plus the suffix, for example PREFIX +
            // "WebView.postUrl". Each value at an odd index must be a MessageHandler<Object>, or
            // this cast fails during setup.
            new BasicMessageChannel<>(registrar.messenger, WebViewRegistrar.PREFIX + handlers[i], registrar.createCodec())
                    .setMessageHandler((BasicMessageChannel.MessageHandler<Object>) handlers[i + 1]);
        }
        // The message is [webView, script]. The script's result reaches reply later, through
        // ValueCallbackAdapter, rather than inside this handler, so this channel can't use call().
        new BasicMessageChannel<>(registrar.messenger, WebViewRegistrar.PREFIX + "WebView.evaluateJavascript", registrar.createCodec())
                .setMessageHandler((message, reply) -> ((WebView) ((List<?>) message).get(0)).evaluateJavascript(
                        (String) ((List<?>) message).get(1), new ValueCallbackAdapter(new MultiCaseFunction(reply, (byte) 2))));
        // url_launcher's channel uses its own full name without PREFIX, and the
        // StandardMessageCodec instead of the registrar's codec.
        new BasicMessageChannel<>(registrar.messenger, "dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.launchUrl",
                new StandardMessageCodec()).setMessageHandler(new CallbackDispatcher(new UrlLauncher(activity), (byte) 0));
    }

    /** A handler of Dart's call that answers nothing: [null] once body ran, else the error as [code, message, details]. */
    private static BasicMessageChannel.MessageHandler<Object> call(Consumer<List<?>> body) {
        // The message must be a List, and body indexes it itself. A wrong argument type shows up
        // as a ClassCastException inside the try block, so it becomes a failure reply.
        return (message, reply) -> {
            Object result = null;
            // Catching Throwable means any error in body is sent back to Dart instead of leaving
            // the handler with no reply.
            try {
                body.accept((List<?>) message);
            } catch (Throwable error) {
                result = new Result.Failure(error);
            }
            // A reply is sent on both paths: null on success, the wrapped failure otherwise.
            new MultiCaseFunction(reply, (byte) 2).invoke(BoxedResults.box(result));
        };
    }

    /** A download listener made by Dart: a download's start goes to Dart. */
    private static DownloadListener downloadListener(WebViewRegistrar registrar) {
        return new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The first argument is the listener itself, so Dart can match it to the instance
                // it created. contentLength is sent as a boxed Long.
                registrar.send("DownloadListener.onDownloadStart", Arrays.asList(this, url, userAgent, contentDisposition, mimetype, contentLength),
                        new WebViewCallbackHandler((byte) 5));
            }
        };
    }

    /** The API name, the decoder of Dart's answer (or null) and the fields that announce value; null if none. */
    static Object[] announcement(Object value) {
        // The result is laid out as [0] API name, [1] decoder or null, [2...] fields. For example,
        // a WebResourceResponse with status 404 gives ["WebResourceResponse", decoder, 404L]. All
        // decoders built in this call share one discard callback.
        ResultDiscardCallback discard = new ResultDiscardCallback((byte) 2);
        // WebView must be tested before View, because WebView is a View; in the other order every
        // web view would be announced as a plain "View".
        if (value instanceof WebView) {
            return new Object[]{"WebView", new MultiCallbackHandler(discard, (byte) 0)};
        } else if (value instanceof View) {
            return new Object[]{"View", null};
        } else if (value instanceof PermissionRequest) {
            // getResources returns a String[], which is sent as a List.
            return new Object[]{"PermissionRequest", null, Arrays.asList(((PermissionRequest) value).getResources())};
        } else if (value instanceof WebResourceResponse) {
            // The int status code is widened to long, as lineNumber and errorCode are below, so
            // every number field goes out as a Long.
            return new Object[]{"WebResourceResponse", new MultiCallbackHandler(discard, (byte) 1), (long) ((WebResourceResponse) value).getStatusCode()};
        } else if (value instanceof WebResourceError) {
            // The description is a CharSequence and is turned into a String before sending.
            return new Object[]{"WebResourceErrorCompat", new CallbackDispatcher(discard, (byte) 0),
                    (long) ((WebResourceError) value).getErrorCode(), ((WebResourceError) value).getDescription().toString()};
        } else if (value instanceof WebChromeClient.CustomViewCallback) {
            return new Object[]{"CustomViewCallback", new ChannelReplyHandler(discard, (byte) 1)};
        } else if (value instanceof SslCertificate) {
            return new Object[]{"SslCertificate", new PigeonChannelHandler2(new MultiCaseFunction(value, (byte) 1), (byte) 1)};
        } else if (value instanceof SslError) {
            return new Object[]{"SslError", new MultiChannelHandler(discard, (byte) 0), ((SslError) value).getCertificate(), ((SslError) value).getUrl()};
        } else if (value instanceof WebResourceRequest) {
            WebResourceRequest request = (WebResourceRequest) value;
            // The Uri is sent as its string form; the header map is passed on as returned.
            return new Object[]{"WebResourceRequest", null, request.getUrl().toString(), request.isForMainFrame(), request.isRedirect(),
                    request.hasGesture(), request.getMethod(), request.getRequestHeaders()};
        } else if (value instanceof ConsoleMessage) {
            ConsoleMessage message = (ConsoleMessage) value;
            // The message level is sent by its enum name, for example "WARNING".
            return new Object[]{"ConsoleMessage", null, (long) message.lineNumber(), message.message(), message.messageLevel().name(), message.sourceId()};
        } else if (value instanceof HttpAuthHandler || value instanceof SslErrorHandler || value instanceof CookieManager
                || value instanceof WebChromeClient.FileChooserParams) {
            // These four types carry no fields: only a name and no decoder.
            return new Object[]{value instanceof HttpAuthHandler ? "HttpAuthHandler" : value instanceof SslErrorHandler ? "SslErrorHandler"
                    : value instanceof CookieManager ? "CookieManager" : "FileChooserParams", null};
        }
        // Any other type gives null, so callers must be ready for a missing announcement.
        return null;
    }

}

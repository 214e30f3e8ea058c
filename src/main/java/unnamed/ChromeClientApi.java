/*
 * Bridges a WebChromeClient to Dart. Each web view callback becomes a message named
 * "WebChromeClient." plus the method name, sent through the registrar with this client first among
 * its arguments. Where a reply handler is given, the boxed Result of Dart's answer decides the
 * outcome. Methods returning true tell the web view that this client owns the pending dialog or
 * chooser and will complete it later, inside the reply.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

/** The web view plugin's WebChromeClient API: Dart creates chrome clients, whose questions Dart answers. */
public final class ChromeClientApi {
    public final WebViewRegistrar registrar;

    public ChromeClientApi(WebViewRegistrar registrar) {
        this.registrar = registrar;
    }

    /** Sends a chrome event to Dart; reply decodes Dart's answer. */
    void send(String method, BasicMessageChannel.Reply<Object> reply, Object... arguments) {
        // The arguments become an ordered list, so Dart reads them by position; for example,
        // onJsAlert sends [client, view, url, message].
        registrar.send("WebChromeClient." + method, Arrays.asList(arguments), reply);
    }

    /** A web chrome client made by Dart: alerts and prompts wait for Dart's answer, which decides them. */
    public static final class ChromeClientImpl extends WebChromeClient {
        public final ChromeClientApi api;

        public ChromeClientImpl(ChromeClientApi api) {
            this.api = api;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            api.send("onJsAlert", new WebChromeAlertHandler((kotlin.jvm.functions.Function1<Object, Unit>) answer -> {
                // A failed reply goes to handleError instead. A successful reply confirms the
                // alert whatever value it carries.
                if (BoxedResults.exceptionOrNull(answer) != null) {
                    WebViewRegistrar.handleError(BoxedResults.exceptionOrNull(answer));
                } else {
                    result.confirm();
                }
                return Unit.INSTANCE;
            }), this, view, url, message);
            // Returning true keeps the page's alert pending until the reply arrives.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            api.send("onJsConfirm", new ReplyAdapter((kotlin.jvm.functions.Function1<Object, Unit>) answer -> {
                if (BoxedResults.exceptionOrNull(answer) != null) {
                    WebViewRegistrar.handleError(BoxedResults.exceptionOrNull(answer));
                } else if (Boolean.TRUE.equals(BoxedResults.getOrNull(answer))) {
                    result.confirm();
                } else {
                    result.cancel();
                }
                return Unit.INSTANCE;
            }, (byte) 11), this, view, url, message);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            // The JsPromptResult is handed, with this client, to CallbackFunction, so the prompt's
            // answer depends on that reply path.
            api.send("onJsPrompt", new ReplyAdapter(new CallbackFunction(this, result, (byte) 0), (byte) 9), this, view, url, message, defaultValue);
            return true;
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
            api.send("onShowFileChooser", new ChannelReplyHandler((kotlin.jvm.functions.Function1<Object, Unit>) answer -> {
                List<?> paths = (List<?>) BoxedResults.getOrNull(answer);
                // A null list sends the reply's failure to handleError and leaves filePathCallback
                // unanswered.
                if (paths == null) {
                    WebViewRegistrar.handleError(BoxedResults.exceptionOrNull(answer));
                } else {
                    Uri[] uris = new Uri[paths.size()];
                    // Paths are parsed in order, so two strings give a two-element Uri array. An
                    // empty list gives an empty array, which still answers the chooser.
                    for (int i = 0; i < uris.length; i++) {
                        uris[i] = Uri.parse((String) paths.get(i));
                    }
                    filePathCallback.onReceiveValue(uris);
                }
                return Unit.INSTANCE;
            }, (byte) 0), this, view, params);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            api.send("onShowCustomView", new WebViewCallbackHandler((byte) 6), this, view, callback);
        }

        @Override
        public void onHideCustomView() {
            api.send("onHideCustomView", new WebViewPigeonHandler((byte) 4), this);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // No reply handler is passed. The PermissionRequest is not a standard codec value, so
            // the codec announces it to Dart and sends its instance identifier.
            api.send("onPermissionRequest", null, this, request);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            api.send("onGeolocationPermissionsShowPrompt", new WebViewHandler((byte) 5), this, origin, callback);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            // Returning true marks the console message as handled by this client.
            api.send("onConsoleMessage", new ReplyAdapter(new CallbackAdapter(this, (byte) 0), (byte) 10), this, message);
            return true;
        }
    }
}

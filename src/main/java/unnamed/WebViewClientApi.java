/*
 * Bridges WebViewClient callbacks to Dart. Each Client override forwards its event through send,
 * which prefixes the method with "WebViewClient." and passes the client itself as the first
 * argument. The handler that decodes Dart's answer varies per event, and onReceivedHttpError
 * instead runs a DeferredDispatchTask directly.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;

/** The web view plugin's WebViewClient API: Dart creates clients, whose page events go to Dart. */
public final class WebViewClientApi {
    public final WebViewRegistrar registrar;

    public WebViewClientApi(WebViewRegistrar registrar) {
        this.registrar = registrar;
    }

    /** Sends a client event to Dart; reply decodes Dart's answer. */
    void send(String method, BasicMessageChannel.Reply<Object> reply, Object... arguments) {
        // The registrar adds its channel prefix, giving for example
        // dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted; the varargs keep
        // their call order in the list.
        registrar.send("WebViewClient." + method, Arrays.asList(arguments), reply);
    }

    /** A web view client made by Dart. */
    public static final class Client extends WebViewClient {
        public final WebViewClientApi api;

        public Client(WebViewClientApi api) {
            this.api = api;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The client, view and URL go to Dart; the favicon is not sent.
            api.send("onPageStarted", new WebViewPigeonHandler((byte) 0), this, view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // The platform calls this for each resource, so one page can send many messages.
            api.send("onLoadResource", new WebViewMessageHandler(), this, view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // The task runs at once on the callback's thread and is not posted to a queue.
            new DeferredDispatchTask(this, view, request, errorResponse, (byte) 0).run();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The reply is null, so Dart's answer to this event is not decoded.
            api.send("onReceivedRequestErrorCompat", null, this, view, request, error);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            api.send("onReceivedHttpAuthRequest", new WebViewCallbackHandler((byte) 0), this, view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            api.send("onReceivedSslError", new WebViewHandler((byte) 0), this, view, handler, error);
        }
    }
}

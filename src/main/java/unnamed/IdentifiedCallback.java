package unnamed;

import android.webkit.JavascriptInterface;

import java.util.Arrays;

/** A JavaScript channel: the page's postMessage calls on it go to Dart with the channel. */
public final class IdentifiedCallback {
    public final String channelName;
    public final CallbackApi api;

    public IdentifiedCallback(String channelName, CallbackApi api) {
        this.channelName = channelName;
        this.api = api;
    }

    @JavascriptInterface
    public void postMessage(String message) {
        api.registrar.send("JavaScriptChannel.postMessage", Arrays.asList(this, message), null);
    }
}

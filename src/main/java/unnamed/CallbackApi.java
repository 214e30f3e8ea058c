package unnamed;

/** The web view plugin's JavaScriptChannel API: Dart creates channels under its ids with their names. */
public final class CallbackApi {
    public final WebViewRegistrar registrar;

    public CallbackApi(WebViewRegistrar registrar) {
        this.registrar = registrar;
    }
}

package unnamed;

/** The web view plugin's WebStorage API: its instance getter puts the WebStorage singleton under Dart's id. */
public final class WebStorageApiImpl {
    public final WebViewRegistrar registrar;

    public WebStorageApiImpl(WebViewRegistrar registrar) {
        this.registrar = registrar;
    }
}

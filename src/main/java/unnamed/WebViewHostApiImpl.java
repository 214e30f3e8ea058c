package unnamed;

/** The web view plugin's SslError API: what its hasError handler answers about the instances Dart holds. */
public final class WebViewHostApiImpl {
    public final PigeonInstanceManager viewInstanceManager;

    public WebViewHostApiImpl(PigeonInstanceManager viewInstanceManager) {
        this.viewInstanceManager = viewInstanceManager;
    }
}

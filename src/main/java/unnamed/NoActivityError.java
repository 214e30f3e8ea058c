package unnamed;

/** url_launcher's error when no activity is attached to start the URL's app. */
public final class NoActivityError extends RuntimeException {
    public final String code = "NO_ACTIVITY";
    public final String message = "Launching a URL requires a foreground activity.";
}

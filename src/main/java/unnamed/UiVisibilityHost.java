package unnamed;

/** Tells Dart whether the system overlays (status and navigation bars) are showing. */
public interface UiVisibilityHost {
    void systemChromeChanged(boolean overlaysAreVisible);
}

package unnamed;

/** Web settings' mixed-content modes as Dart names them; UNKNOWN has no native value. */
public enum MixedContentMode {
    ALWAYS_ALLOW,
    COMPATIBILITY_MODE,
    NEVER_ALLOW,
    UNKNOWN
}

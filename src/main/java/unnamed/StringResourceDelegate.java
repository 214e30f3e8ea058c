package unnamed;

/** Answers the localization channel: the app's string resource named key, in locale when given, or null. */
public interface StringResourceDelegate {
    String getStringResource(String key, String locale);
}

/*
 * Parses dotted version strings into ApiVersion objects, while subclasses expose major and minor
 * numbers.
 */
package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A camera-extensions API version. */
public abstract class VersionInfo {
    private static final Pattern VERSION = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)");

    public abstract int getMajor();

    public abstract int getMinor();

    /** "major.minor.patch" as a version; anything else gives null. */
    public static ApiVersion parse(String version) {
        if (version == null) {
            return null;
        }
        Matcher matcher = VERSION.matcher(version);
        // matches() needs the whole string to fit the pattern, so "1.2.3-beta" or "1.2" give null.
        if (!matcher.matches()) {
            return null;
        }
        // Each group holds only digits, but a number above Integer.MAX_VALUE makes parseInt throw
        // NumberFormatException.
        return new ApiVersion(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)));
    }
}

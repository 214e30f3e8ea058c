/*
 * Holds a three-part version number.
 */
package unnamed;

/** A camera-extensions API version: major, minor and patch. */
public final class ApiVersion extends VersionInfo {
    public final int major;
    public final int minor;
    public final int patch;

    public ApiVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int getMajor() {
        return major;
    }

    @Override
    public int getMinor() {
        return minor;
    }

    @Override
    public String toString() {
        // Patch is read only here, so (1, 2, 3) prints "1.2.3".
        return major + "." + minor + "." + patch;
    }
}

package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.extensions.impl.ExtensionVersionImpl;

/** Provider for getting information about the Extender library's runtime. */
public abstract class ExtenderVersionProvider {

    /**
     * volatile so double-checked locking never hands out a partly constructed instance.
     */
    public static volatile ExtenderVersionProvider sInstance;

    /**
     * Checks to see if a specific Extension API version is supported with the runtime.
     *
     * <p>Similar to getting the version and doing equals(), except that if no vendor library
     * provider is found, it will return false.
     *
     * @param version Version to check if Extender latest version is newer or equal
     * @return {@code true} if the Extender latest supported version is equal or newer.
     */
    public static boolean isVersionSupported(ApiVersion version) {
        if (sInstance == null) {
            synchronized (ExtenderVersionProvider.class) {
                if (sInstance == null) {
                    // Only NoClassDefFoundError falls back; any other error propagates and leaves
                    // sInstance null.
                    try {
                        sInstance = new VendorExtenderVersion();
                    } catch (NoClassDefFoundError e) {
                        // No vendor version class found, fall back to default
                        Logger.d("ExtenderVersion",
                                "No versioning extender found. Falling back to default.");
                        sInstance = new FallbackExtenderVersion();
                    }
                }
            }
        }
        // A null version always means unsupported, so the fallback provider always yields false.
        VersionInfo extension_version = sInstance.getVersion();
        if (extension_version == null) {
            return false;
        }
        int major_version = version.major;
        int minor_version = version.minor;
        int value;
        // Minors are compared only when majors match: 1.3 against 1.2 passes, 2.0 against 1.5
        // passes and 1.1 against 1.2 fails.
        if (extension_version.getMajor() == major_version) {
            value = Integer.compare(extension_version.getMinor(), minor_version);
        } else {
            value = Integer.compare(extension_version.getMajor(), major_version);
        }
        return value >= 0;
    }

    /**
     * Get the currently supported vendor Extender version.
     *
     * <p>This does not indicate whether the Extender version support the given OEM.
     *
     * @return the current version, or {@code null} if there is none.
     */
    public abstract VersionInfo getVersion();

    public static final class VendorExtenderVersion extends ExtenderVersionProvider {

        public static ExtensionVersionImpl sExtensionVersion;

        public ApiVersion mVendorVersion;

        public VendorExtenderVersion() {
            // The static is created once; this constructor runs only inside the class lock in
            // isVersionSupported.
            if (sExtensionVersion == null) {
                sExtensionVersion = new ExtensionVersionImpl();
            }
            ClientVersion runtime = ClientVersion.CURRENT;
            ApiVersion runtime_version =
                    VersionInfo.parse(sExtensionVersion.checkApiVersion(runtime.version.toString()));
            // only use the vendor's version if its major version matches ours
            if (runtime_version != null && runtime.version.major == runtime_version.major) {
                // On a major mismatch or an unparsable version mVendorVersion stays null, and
                // getVersion then reports no version.
                mVendorVersion = runtime_version;
            }
            Logger.d("ExtenderVersion", "Selected vendor runtime: " + mVendorVersion);
        }

        @Override
        public VersionInfo getVersion() {
            return mVendorVersion;
        }
    }

    /**
     * Always reports no version, so every version check fails.
     */
    public static final class FallbackExtenderVersion extends ExtenderVersionProvider {

        @Override
        public VersionInfo getVersion() {
            return null;
        }
    }
}

// Stand-in for the device maker's camera-extensions library (its ExtensionVersionImpl), which ships on the device and
// not in any registry. The device may have none: then, as with a class missing from the device, creating it fails
// with NoClassDefFoundError.
package androidx.camera.extensions.impl

class ExtensionVersionImpl {
    init {
        if (installedVersion == null) throw NoClassDefFoundError("androidx/camera/extensions/impl/ExtensionVersionImpl")
    }

    /** The extension API version that the device's library supports, given the client's. */
    fun checkApiVersion(clientVersion: String): String = installedVersion!!

    companion object {
        /** The version of the library on the device; null when it has none. */
        @JvmStatic
        @Volatile
        var installedVersion: String? = null
    }
}

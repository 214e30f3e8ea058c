// Stand-in for CameraX's Config, ReadableConfig and OptionsBundle (the camera library is not served here): a use
// case's or camera's set of options, and what reads its options from one.
package androidx.camera.core.impl

interface Config

interface ReadableConfig : Config {
    fun getConfig(): Config?
}

open class OptionsBundle : Config

// Stand-in for CameraX's Quirk, Quirks, QuirkSettings and QuirkSettingsHolder (the camera library is not served
// here): the device faults that the camera code works around, and the app-wide settings of which to turn on. Each
// observer of the settings is given them at once and again on every change.
package androidx.camera.core.impl

import androidx.core.util.Consumer
import java.util.concurrent.Executor

interface Quirk

class Quirks(private val quirks: List<Quirk>) {
    fun contains(quirkClass: Class<out Quirk>) = quirks.any { quirkClass.isInstance(it) }
}

/** A quirk is on when forced on, or when the device has it and that is to count, unless forced off. */
class QuirkSettings(
    private val enabledWhenDeviceHasQuirk: Boolean = true,
    private val forceEnabled: Set<Class<out Quirk>> = emptySet(),
    private val forceDisabled: Set<Class<out Quirk>> = emptySet(),
) {
    fun shouldEnableQuirk(quirkClass: Class<out Quirk>, isOnDevice: Boolean) = when (quirkClass) {
        in forceDisabled -> false
        in forceEnabled -> true
        else -> enabledWhenDeviceHasQuirk && isOnDevice
    }
}

class QuirkSettingsHolder private constructor() {
    private var settings = QuirkSettings()
    private val observers = mutableListOf<Pair<Executor, Consumer<QuirkSettings>>>()

    @Synchronized
    fun get() = settings

    @Synchronized
    fun set(settings: QuirkSettings) {
        this.settings = settings
        observers.forEach { (executor, observer) -> executor.execute { observer.accept(settings) } }
    }

    @Synchronized
    fun observe(executor: Executor, observer: Consumer<QuirkSettings>) {
        observers += executor to observer
        executor.execute { observer.accept(settings) }
    }

    companion object {
        private val INSTANCE = QuirkSettingsHolder()

        @JvmStatic
        fun instance() = INSTANCE
    }
}

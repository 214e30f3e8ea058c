package unnamed;

import android.hardware.camera2.CameraCharacteristics;

/** A camera's camera2 characteristics, read by key. */
public final class CharacteristicsProvider {
    public final CameraCharacteristics characteristics;

    public CharacteristicsProvider(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /**
     * Returns the platform's value for key, which is null when the device does not report that
     * key.
     */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}

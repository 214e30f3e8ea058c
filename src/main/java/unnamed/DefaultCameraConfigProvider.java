package unnamed;

import android.content.Context;

import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.CameraConfigProvider;

/**
 * Delegates every request to the interface's EMPTY provider, whatever the camera info.
 */
public final class DefaultCameraConfigProvider implements CameraConfigProvider {
    @Override
    public final CameraConfig getConfig(CameraInfo cameraInfo, Context context) {
        return CameraConfigProvider.EMPTY.getConfig(cameraInfo, context);
    }
}

// Stand-in for CameraX's ResolutionFilter (the camera library is not served here): orders or narrows the sizes a use
// case may stream at, the preferred first.
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}

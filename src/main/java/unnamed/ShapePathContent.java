package unnamed;

import android.graphics.Path;

/**
 * Content of a layer that gives a path in layer coordinates.
 */
public interface ShapePathContent {

    Path getPath();
}

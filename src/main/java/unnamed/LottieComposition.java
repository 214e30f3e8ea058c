/*
 * Holds a parsed Lottie animation's frame range and rate, layers, markers, fonts and image assets,
 * plus the warnings collected along the way. Markers are found by name, durations come in
 * milliseconds or frames, and getImages rescales every image asset whenever the screen density
 * scale differs from the one last used.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;
import com.airbnb.lottie.model.FontCharacter;
import com.airbnb.lottie.model.layer.Layer;
import com.airbnb.lottie.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class LottieComposition {

  public final ResultCache renderer = new ResultCache();
  public final HashSet<String> warnings = new HashSet<>();

  public Rect bounds;
  public float startFrame;
  public float endFrame;
  public float frameRate;
  public ArrayList<Layer> layers;
  public ArrayList<Marker> markers;

  public SparseArrayCompat<FontCharacter> characters;

  public HashMap precomps;
  public HashMap<String, ImageAsset> scaledImageAssets;
  public HashMap fonts;

  public int dependencyCount = 0;

  public boolean hasDependencies;
  // 图片资源当前所对应的缩放系数
  public float scale;

  public LongSparseArray<Layer> fontGlyphs;

  public void addWarning(String warning) {
    Logger.warning(warning);
    warnings.add(warning);
  }

  /**
   * 返回名字对应的 marker，忽略大小写匹配
   *
   * @param keyName 支持 marker 和 marker\r 两种格式
   */
  public Marker getMarker(String keyName) {
    // Scans in list order and returns the first match, or null when none matches; a stored name of
    // Intro followed by a carriage return matches a lookup of intro.
    for (int i = 0, markersSize = markers.size(); i < markersSize; i++) {
      final Marker marker = markers.get(i);

      String key = marker.name;
      if (key.equalsIgnoreCase(keyName) || (
              key.endsWith("\r") && key.substring(0, key.length() - 1).equalsIgnoreCase(keyName)
      )) {
        return marker;
      }
    }
    return null;
  }

  public float getDuration() {
    // Milliseconds, truncated by the long cast before widening back to float: frames 0 to 10 at 30
    // fps give 333.33, returned as 333.
    return (long) ((endFrame - startFrame) / frameRate * 1000);
  }

  /** Frames from start to end: frames 0 to 96 give 96. */
  public float getDurationFrames() {
    return endFrame - startFrame;
  }

  public Map<String, ImageAsset> getImages() {
    // 屏幕缩放系数变化时，按比例重新缩放所有图片资源
    final float newScale = ScreenUtils.dpScale();
    if (newScale != this.scale) {
      final Set<Map.Entry<String, ImageAsset>> entries = this.scaledImageAssets.entrySet();
      for (Map.Entry<String, ImageAsset> entry : entries) {
        final HashMap<String, ImageAsset> scaledImageAssets = this.scaledImageAssets;
        final String id = entry.getKey();
        final ImageAsset image = entry.getValue();
        // Example: stored scale 2 and new scale 3 give a ratio of about 0.667, so a 300 by 150
        // asset becomes 200 by 100.
        final float ratio = this.scale / newScale;
        final int newWidth = (int) (image.width * ratio);
        final int newHeight = (int) (image.height * ratio);
        final ImageAsset newImage = new ImageAsset(
                image.id, newWidth, image.fileName, newHeight, image.dirName);

        final Bitmap bitmap = image.bitmap;
        if (bitmap != null) {
          // Only assets with a loaded bitmap get a scaled copy; others just carry the new
          // dimensions.
          newImage.bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }
        // Replacing the value of an existing key is not a structural change to the HashMap, so
        // doing it while iterating its entry set is allowed.
        scaledImageAssets.put(id, newImage);
      }
    }

    this.scale = newScale;
    return this.scaledImageAssets;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LottieComposition:\n");
    for (final Layer layer : layers) {
      sb.append(layer.toString("\t"));
    }
    return sb.toString();
  }



}

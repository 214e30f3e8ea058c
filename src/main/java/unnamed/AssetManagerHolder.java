package unnamed;

import android.content.res.AssetManager;

/** The web view plugin's FlutterAssetManager: the app's assets, which Dart lists by path. */
public final class AssetManagerHolder {
    public final AssetManager assetManager;

    public AssetManagerHolder(AssetManager assetManager) {
        this.assetManager = assetManager;
    }
}

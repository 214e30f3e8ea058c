/*
 * Probes the device for given package names through the PackageManager, and for a file name in
 * every su search folder. Each hit is logged.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

/**
 * Looks for installed packages and for binaries in the su search folders.
 */
public final class RootPackageChecker {
    private final Context context;

    public RootPackageChecker(Context context) {
        this.context = context;
    }

    /**
     * Does not stop at the first hit: every installed package is checked and logged.
     */
    public boolean isAnyPackageInstalled(List<String> packages) {
        PackageManager packageManager = context.getPackageManager();
        boolean found = false;
        for (String name : packages) {
            try {
                // A missing package shows up only as NameNotFoundException, so absence is the
                // catch path.
                packageManager.getPackageInfo(name, 0);
                ColorUtils.logDebug(name + " ROOT management app detected!");
                found = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return found;
    }

    /**
     * Checks every folder even after a hit. The log's path + filename reads correctly because each
     * search path ends in "/".
     */
    public static boolean checkForBinary(String filename) {
        boolean found = false;
        for (String path : RootConstants.suSearchPaths()) {
            if (new File(path, filename).exists()) {
                ColorUtils.logDebug(path + filename + " binary detected!");
                found = true;
            }
        }
        return found;
    }
}

package com.ixrevan.sns.internal.util.root;

import java.io.File;

import unnamed.RootConstants;

/**
 * The paths RootChecker looks at: su binaries first, then magisk's files.
 */
public final class RootPathChecker {
   public final String[] primaryPaths;
   public final String[] secondaryPaths = {"/sbin/magisk", "/system/bin/magisk", "/system/xbin/magisk", "/data/adb/magisk", "/cache/.disable_magisk", "/dev/.magisk.unblock"};

   public RootPathChecker() {
      String[] searchPaths = RootConstants.suSearchPaths();
      primaryPaths = new String[searchPaths.length];
      for (int i = 0; i < searchPaths.length; i++) {
         primaryPaths[i] = searchPaths[i] + "su";
      }
   }

   /** A path indicates root when a file or folder stands there. */
   public boolean indicatesRoot(String path) {
      return new File(path).exists();
   }
}

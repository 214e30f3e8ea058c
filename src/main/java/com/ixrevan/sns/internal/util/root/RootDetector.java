/*
 * Runs a series of on-device root checks and collects their outcomes into a RootDetectionConfig.
 * detectRoot performs them one after another in the config constructor's parameter order:
 * installed-package lookups, an su binary lookup, scans of getprop and mount output, the build
 * tags, a which su call, a native su probe and a magisk binary lookup. Read failures of the shell
 * commands, and a native library that did not load, count as false instead of aborting the run.
 */
package com.ixrevan.sns.internal.util.root;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.scottyab.rootbeer.RootBeerNative;
import com.ixrevan.sns.internal.fingerprint.ContextLazyFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.ColorUtils;
import unnamed.RootConstants;
import unnamed.RootPackageChecker;

public final class RootDetector {
   public final Lazy result;

   /**
    * The result is computed on first access; detectRoot does not touch it.
    */
   public RootDetector(Context context) {
      ContextLazyFactory factory = new ContextLazyFactory(context, (byte)1);
      this.result = LazyKt.lazy(factory);
   }

   public static final RootDetectionConfig detectRoot(Context context) {
      RootPackageChecker packageChecker = new RootPackageChecker(context);
      List rootAppPackages = Arrays.asList(RootConstants.ROOT_APP_PACKAGES);
      boolean detectRootManagementApps = packageChecker.isAnyPackageInstalled(new ArrayList<>(rootAppPackages));
      ArrayList dangerousAppPackages = new ArrayList<>();
      dangerousAppPackages.addAll(Arrays.asList(RootConstants.DANGEROUS_APP_PACKAGES));
      boolean detectPotentiallyDangerousApps = packageChecker.isAnyPackageInstalled(dangerousAppPackages);
      boolean checkForBinary = RootPackageChecker.checkForBinary("su");

      // System properties whose value marks a debuggable or insecure build
      HashMap dangerousProps = new HashMap<>();
      dangerousProps.put("ro.debuggable", "1");
      dangerousProps.put("ro.secure", "0");

      String[] properties;
      Process getprop = null;
      try {
         getprop = Runtime.getRuntime().exec("getprop");
         InputStream inputStream = getprop.getInputStream();
         if (inputStream != null) {
            try (Scanner scanner = new Scanner(inputStream)) {
               // The \A delimiter makes next() return the whole output as one token, which is then
               // split into lines. Empty output makes next() throw NoSuchElementException, which
               // leaves properties null and the check false.
               properties = scanner.useDelimiter("\\A").next().split("\n");
            }
         } else {
            properties = null;
         }
      } catch (IOException | NoSuchElementException e) {
         e.printStackTrace();
         properties = null;
      } finally {
         if (getprop != null) {
            // The child process is destroyed in finally whether or not reading succeeded.
            getprop.destroy();
         }
      }

      boolean checkForDangerousProps = false;
      if (properties != null) {
         for (String line : properties) {
            for (String key : (Set<String>) dangerousProps.keySet()) {
               // A property line such as "[ro.secure]: [0]" contains both the key and the
               // bracketed bad value "[0]", so it sets the flag. Matching is by substring, and
               // scanning continues after a hit, so every match is logged.
               if (line.contains(key)) {
                  String badValue = "[" + dangerousProps.get(key) + "]";
                  if (line.contains(badValue)) {
                     String message = key + " = " + badValue + " detected!";
                     Log.v("RootBeer", ColorUtils.callerTag().concat(message));
                     checkForDangerousProps = true;
                  }
               }
            }
         }
      }

      String[] mounts;
      Process mount = null;
      try {
         mount = Runtime.getRuntime().exec("mount");
         InputStream inputStream = mount.getInputStream();
         if (inputStream != null) {
            try (Scanner scanner = new Scanner(inputStream)) {
               mounts = scanner.useDelimiter("\\A").next().split("\n");
            }
         } else {
            mounts = null;
         }
      } catch (IOException | NoSuchElementException e) {
         e.printStackTrace();
         mounts = null;
      } finally {
         if (mount != null) {
            mount.destroy();
         }
      }

      // Paths that should be read-only must not be mounted with rw
      boolean checkForRWPaths = false;
      if (mounts != null) {
         for (String line : mounts) {
            // Fields are split on single spaces. For a line like "/dev/block/x on /system type
            // ext4 (rw,seclabel)", parts[2] is "/system" and parts[5] is "(rw,seclabel)". Lines
            // with fewer than six fields are logged and skipped.
            String[] parts = line.split(" ");
            if (parts.length < 6) {
               ColorUtils.logDebug("Error formatting mount line: ".concat(line));
            } else {
               String mountPoint = parts[2];
               String options = parts[5];
               String[] readOnlyPaths = RootConstants.READ_ONLY_PATHS;
               // Only the first seven entries of READ_ONLY_PATHS are compared, so that array must
               // hold at least seven paths. The comparison ignores case.
               for (int i = 0; i < 7; i++) {
                  String readOnlyPath = readOnlyPaths[i];
                  if (mountPoint.equalsIgnoreCase(readOnlyPath)) {
                     // Stripping the parentheses turns "(rw,seclabel)" into "rw,seclabel", whose
                     // option "rw" sets the flag. The break leaves only the option loop, so later
                     // paths and lines are still checked and logged.
                     options = options.replace("(", "").replace(")", "");
                     for (String option : options.split(",")) {
                        if (option.equalsIgnoreCase("rw")) {
                           String message = readOnlyPath + " path is mounted with rw permissions! " + line;
                           Log.v("RootBeer", ColorUtils.callerTag().concat(message));
                           checkForRWPaths = true;
                           break;
                        }
                     }
                  }
               }
            }
         }
      }

      String tags = Build.TAGS;
      boolean detectTestKeys = tags != null && tags.contains("test-keys");

      Process process = null;
      boolean checkSuExists;
      try {
         process = Runtime.getRuntime().exec(new String[]{"which", "su"});
         InputStream inputStream = process.getInputStream();
         // Any line of output from which su counts as found. Any Throwable, including a failure to
         // run which, makes the result false.
         checkSuExists = new BufferedReader(new InputStreamReader(inputStream)).readLine() != null;
      } catch (Throwable e) {
         checkSuExists = false;
      } finally {
         if (process != null) {
            process.destroy();
         }
      }

      boolean checkForRootNative;
      RootBeerNative rootBeerNative = new RootBeerNative();
      if (!rootBeerNative.wasNativeLibraryLoaded()) {
         ColorUtils.logDebug("We could not load the native library to test for root");
         checkForRootNative = false;
      } else {
         String[] searchPaths = RootConstants.suSearchPaths();
         int length = searchPaths.length;
         // Each native search path is joined directly with "su". The probe counts as positive when
         // checkForRoot returns more than zero, and it is false if the library did not load or a
         // native method is missing.
         String[] suPaths = new String[length];
         for (int i = 0; i < length; i++) {
            suPaths[i] = searchPaths[i] + "su";
         }
         try {
            rootBeerNative.setLogDebugMessages(true);
            checkForRootNative = rootBeerNative.checkForRoot(suPaths) > 0;
         } catch (UnsatisfiedLinkError e) {
            checkForRootNative = false;
         }
      }

      boolean checkForMagiskBinary = RootPackageChecker.checkForBinary("magisk");
      return new RootDetectionConfig(detectRootManagementApps, detectPotentiallyDangerousApps, checkForBinary, checkForDangerousProps, checkForRWPaths, detectTestKeys, checkSuExists, checkForRootNative, checkForMagiskBinary);
   }
}

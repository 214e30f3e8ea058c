/*
 * Scans two lists of filesystem paths held by a RootPathChecker and reports in a RootCheckResult
 * whether any path in each list indicates root. Each list is scanned on its own and stops at its
 * first hit. The secondary scan runs even when the primary one has already found a match.
 */
package com.ixrevan.sns.internal.util.root;

import com.ixrevan.sentry.LazyFactory;
import com.ixrevan.sns.internal.log.LoggerRegistry;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class RootChecker {
   public final Lazy result;

   /**
    * The result is computed on first access; the static checkRoot does not use it.
    */
   public RootChecker() {
      LazyFactory factory = new LazyFactory((byte)8);
      this.result = LazyKt.lazy(factory);
   }

   public static final RootCheckResult checkRoot() {
      RootPathChecker pathChecker = new RootPathChecker();
      String[] primaryPaths = pathChecker.primaryPaths;
      int length = primaryPaths.length;
      boolean primaryFound = false;

      for (int i = 0; i < length; i++) {
         String path = primaryPaths[i];
         boolean found;
         try {
            // A check that throws is logged and counted as not found, so one failing path does not
            // end the scan.
            found = pathChecker.indicatesRoot(path);
         } catch (Exception e) {
            LoggerRegistry.INSTANCE.e("SNSRootChecker", "Failed to check for root", e);
            found = false;
         }

         if (found) {
            primaryFound = true;
            break;
         }
      }

      boolean secondaryFound = false;

      for (String path : pathChecker.secondaryPaths) {
         boolean found;
         try {
            found = pathChecker.indicatesRoot(path);
         } catch (Exception e) {
            LoggerRegistry.INSTANCE.e("SNSRootChecker", "Failed to check for root", e);
            found = false;
         }

         if (found) {
            secondaryFound = true;
            break;
         }
      }

      return new RootCheckResult(primaryFound, secondaryFound);
   }
}

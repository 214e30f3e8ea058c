package com.ixrevan.sns.internal.util.root;

/**
 * RootChecker's outcome: whether an su binary and whether a magisk binary was found.
 */
public final class RootCheckResult {
   public final boolean checkForBinary;
   public final boolean checkForMagiskBinary;

   public RootCheckResult(boolean checkForBinary, boolean checkForMagiskBinary) {
      this.checkForBinary = checkForBinary;
      this.checkForMagiskBinary = checkForMagiskBinary;
   }
}

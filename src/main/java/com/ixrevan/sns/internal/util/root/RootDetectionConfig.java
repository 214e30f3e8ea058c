/*
 * Immutable result of nine independent root checks, with one boolean per check. isRooted is true
 * when any flag is set, and asMap exposes every flag plus that verdict under "root_beer_"-prefixed
 * keys. equals, hashCode and toString compare, hash and print the nine fields by value.
 */
package com.ixrevan.sns.internal.util.root;

import com.ixrevan.sentry.HashUtil;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RootDetectionConfig {
   /**
    * All nine flags are final and set only in the constructor, in the order its parameters list
    * them.
    */
   public final boolean detectRootManagementApps;
   public final boolean detectPotentiallyDangerousApps;
   public final boolean checkForBinary;
   public final boolean checkForDangerousProps;
   public final boolean checkForRWPaths;
   public final boolean detectTestKeys;
   public final boolean checkSuExists;
   public final boolean checkForRootNative;
   public final boolean checkForMagiskBinary;

   public RootDetectionConfig(boolean detectRootManagementApps, boolean detectPotentiallyDangerousApps, boolean checkForBinary, boolean checkForDangerousProps, boolean checkForRWPaths, boolean detectTestKeys, boolean checkSuExists, boolean checkForRootNative, boolean checkForMagiskBinary) {
      this.detectRootManagementApps = detectRootManagementApps;
      this.detectPotentiallyDangerousApps = detectPotentiallyDangerousApps;
      this.checkForBinary = checkForBinary;
      this.checkForDangerousProps = checkForDangerousProps;
      this.checkForRWPaths = checkForRWPaths;
      this.detectTestKeys = detectTestKeys;
      this.checkSuExists = checkSuExists;
      this.checkForRootNative = checkForRootNative;
      this.checkForMagiskBinary = checkForMagiskBinary;
   }

   /**
    * The map holds ten entries: the nine flags in field order, then "root_beer_isRooted". A config
    * with only checkForBinary set maps that key and root_beer_isRooted to true and the other eight
    * keys to false.
    */
   public final Map asMap() {
      return MapsKt.mapOf(new Pair[]{new Pair("root_beer_detectRootManagementApps", this.detectRootManagementApps), new Pair("root_beer_detectPotentiallyDangerousApps", this.detectPotentiallyDangerousApps), new Pair("root_beer_checkForBinary", this.checkForBinary), new Pair("root_beer_checkForDangerousProps", this.checkForDangerousProps), new Pair("root_beer_checkForRWPaths", this.checkForRWPaths), new Pair("root_beer_detectTestKeys", this.detectTestKeys), new Pair("root_beer_checkSuExists", this.checkSuExists), new Pair("root_beer_checkForRootNative", this.checkForRootNative), new Pair("root_beer_checkForMagiskBinary", this.checkForMagiskBinary), new Pair("root_beer_isRooted", this.isRooted())});
   }

   /**
    * Logical OR of every flag, so one positive check is enough; only an all-false config is
    * reported as not rooted.
    */
   public final boolean isRooted() {
      return this.detectRootManagementApps || this.detectPotentiallyDangerousApps || this.checkForBinary || this.checkForDangerousProps || this.checkForRWPaths || this.detectTestKeys || this.checkSuExists || this.checkForRootNative || this.checkForMagiskBinary;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RootDetectionConfig)) {
         return false;
      } else {
         RootDetectionConfig config = (RootDetectionConfig)other;
         if (this.detectRootManagementApps != config.detectRootManagementApps) {
            return false;
         } else if (this.detectPotentiallyDangerousApps != config.detectPotentiallyDangerousApps) {
            return false;
         } else if (this.checkForBinary != config.checkForBinary) {
            return false;
         } else if (this.checkForDangerousProps != config.checkForDangerousProps) {
            return false;
         } else if (this.checkForRWPaths != config.checkForRWPaths) {
            return false;
         } else if (this.detectTestKeys != config.detectTestKeys) {
            return false;
         } else if (this.checkSuExists != config.checkSuExists) {
            return false;
         } else if (this.checkForRootNative != config.checkForRootNative) {
            return false;
         } else {
            return this.checkForMagiskBinary == config.checkForMagiskBinary;
         }
      }
   }

   @Override
   public final int hashCode() {
      int hash = Boolean.hashCode(this.detectRootManagementApps) * 31;
      hash = HashUtil.combineHash(this.detectPotentiallyDangerousApps, hash, 31);
      hash = HashUtil.combineHash(this.checkForBinary, hash, 31);
      hash = HashUtil.combineHash(this.checkForDangerousProps, hash, 31);
      hash = HashUtil.combineHash(this.checkForRWPaths, hash, 31);
      hash = HashUtil.combineHash(this.detectTestKeys, hash, 31);
      hash = HashUtil.combineHash(this.checkSuExists, hash, 31);
      hash = HashUtil.combineHash(this.checkForRootNative, hash, 31);
      return Boolean.hashCode(this.checkForMagiskBinary) + hash;
   }

   @Override
   public final String toString() {
      boolean detectRootManagementApps = this.detectRootManagementApps;
      boolean detectPotentiallyDangerousApps = this.detectPotentiallyDangerousApps;
      boolean checkForBinary = this.checkForBinary;
      boolean checkForDangerousProps = this.checkForDangerousProps;
      boolean checkForRWPaths = this.checkForRWPaths;
      boolean detectTestKeys = this.detectTestKeys;
      boolean checkSuExists = this.checkSuExists;
      boolean checkForRootNative = this.checkForRootNative;
      boolean checkForMagiskBinary = this.checkForMagiskBinary;
      StringBuilder builder = new StringBuilder("RootBeerConfig(detectRootManagementApps=");
      builder.append(detectRootManagementApps);
      builder.append(", detectPotentiallyDangerousApps=");
      builder.append(detectPotentiallyDangerousApps);
      builder.append(", checkForBinary=");
      builder.append(checkForBinary);
      builder.append(", checkForDangerousProps=");
      builder.append(checkForDangerousProps);
      builder.append(", checkForRWPaths=");
      builder.append(checkForRWPaths);
      builder.append(", detectTestKeys=");
      builder.append(detectTestKeys);
      builder.append(", checkSuExists=");
      builder.append(checkSuExists);
      builder.append(", checkForRootNative=");
      builder.append(checkForRootNative);
      builder.append(", checkForMagiskBinary=");
      return builder.append(checkForMagiskBinary).append(")").toString();
   }
}

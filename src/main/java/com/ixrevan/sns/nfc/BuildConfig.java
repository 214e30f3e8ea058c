package com.ixrevan.sns.nfc;

/** The build settings of the SDK's NFC module; its presence tells that the module is in the app. */
public final class BuildConfig {
    public static final String LIBRARY_PACKAGE_NAME = "com.ixrevan.sns.nfc";
}

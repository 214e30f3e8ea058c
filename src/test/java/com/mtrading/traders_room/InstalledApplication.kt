package com.mtrading.traders_room

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/** The app as installed (robolectric.properties): its manifest's install-time permissions are granted; runtime ones stay for each test to grant or deny. */
class InstalledApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val requested = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        shadowOf(this).grantPermissions(*requested.filter { it in INSTALL_TIME }.toTypedArray())
    }

    private companion object {
        val INSTALL_TIME = setOf(Manifest.permission.NFC, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
    }
}

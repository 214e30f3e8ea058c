/*
 * Log levels for the bridge, each carrying its remote name string.
 */
package com.ixrevan.idensic.mobile.sdk.plugin.logger

enum class SNSLogLevel(val remoteLevel: String) {
    Error("Error"),
    Warning("Warning"),
    Info("Info"),
    Debug("Debug"),
    Verbose("Verbose")
}

// Stand-in for CameraX's Timebase (the camera library is not served here): the clock a frame's timestamps count on.
package androidx.camera.core.impl;

public enum Timebase {
    UPTIME,
    REALTIME
}

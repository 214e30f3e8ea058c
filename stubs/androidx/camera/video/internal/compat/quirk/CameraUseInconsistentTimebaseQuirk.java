// Stand-in for CameraX's quirk of devices whose camera stamps frames on a clock other than the one it reports (the
// camera library is not served here). Its presence makes the timebase be found from the frames themselves.
package androidx.camera.video.internal.compat.quirk;

public final class CameraUseInconsistentTimebaseQuirk {
}

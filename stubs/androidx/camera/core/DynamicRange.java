// Stand-in for CameraX's DynamicRange (the camera library is not served here): the range of brightness a video
// stream is encoded in.
package androidx.camera.core;

public final class DynamicRange {
}

package com.ixrevan.sns.internal.core.presentation.camera;

import java.io.File;

import unnamed.ei2;
import unnamed.tv;

/**
 * Forwards each event to the session together with the file bound at construction.
 */
public final class CameraFileConsumer implements tv {
    public final File file;
    public final CameraSession session;

    public CameraFileConsumer(File file, CameraSession session) {
        this.session = session;
        this.file = file;
    }

    @Override
    public final void accept(Object event) {
        // Any event that is not an ei2 fails the cast with ClassCastException.
        CameraSession.handleCaptureEvent(this.session, this.file, (ei2) event);
    }
}

/*
 * Forwards each video recording event it receives to CameraSession.handleCaptureEvent, along with
 * the session and the output file fixed at construction, so every event this consumer handles is
 * tied to that one file.
 */
package com.ixrevan.sns.internal.core.presentation.camera;

import java.io.File;

import androidx.camera.video.VideoRecordEvent;
import androidx.core.util.Consumer;

public final class CameraFileConsumer implements Consumer {
    public final File file;
    public final CameraSession session;

    public CameraFileConsumer(File file, CameraSession session) {
        this.session = session;
        this.file = file;
    }

    @Override
    public final void accept(Object event) {
        // Any event that is not a VideoRecordEvent fails the cast with ClassCastException.
        CameraSession.handleCaptureEvent(this.session, this.file, (VideoRecordEvent) event);
    }
}

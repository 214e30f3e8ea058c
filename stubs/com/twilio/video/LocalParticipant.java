package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video SDK's local participant (the SDK is not served). Its listener hears the
 * publication events on the thread that created it; the media core reports them through
 * {@link #proxy}.
 */
public class LocalParticipant implements Participant {
    public interface Listener {
        void onAudioTrackPublicationFailed(LocalParticipant participant, LocalAudioTrack track, TwilioException exception);

        void onVideoTrackPublicationFailed(LocalParticipant participant, LocalVideoTrack track, TwilioException exception);

        void onDataTrackPublished(LocalParticipant participant, LocalDataTrackPublication publication);

        void onAudioTrackPublished(LocalParticipant participant, LocalAudioTrackPublication publication);
    }

    final Listener listener;
    final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    public final LocalParticipant$1 proxy = new LocalParticipant$1(this);

    public LocalParticipant(Listener listener) {
        this.listener = listener;
    }
}

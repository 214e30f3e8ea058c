package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video SDK's remote participant (the SDK is not served). Its listener hears the
 * participant's track events on the thread that created it; the media core reports them through
 * {@link #proxy}.
 */
public class RemoteParticipant implements Participant {
    /**
     * Has fewer callbacks than the SDK's listener, which also reports audio and video track
     * subscription, data track unsubscription and tracks being enabled or disabled.
     */
    public interface Listener {
        void onVideoTrackPublished(RemoteParticipant participant, RemoteVideoTrackPublication publication);

        void onVideoTrackUnpublished(RemoteParticipant participant, RemoteVideoTrackPublication publication);

        void onVideoTrackSwitchedOn(RemoteParticipant participant, RemoteVideoTrack track);

        void onVideoTrackSwitchedOff(RemoteParticipant participant, RemoteVideoTrack track);

        void onAudioTrackPublished(RemoteParticipant participant, RemoteAudioTrackPublication publication);

        void onAudioTrackUnpublished(RemoteParticipant participant, RemoteAudioTrackPublication publication);

        void onDataTrackPublished(RemoteParticipant participant, RemoteDataTrackPublication publication);

        void onDataTrackUnpublished(RemoteParticipant participant, RemoteDataTrackPublication publication);

        void onDataTrackSubscribed(RemoteParticipant participant, RemoteDataTrackPublication publication, RemoteDataTrack track);

        void onDataTrackSubscriptionFailed(RemoteParticipant participant, RemoteDataTrackPublication publication, TwilioException exception);

        void onNetworkQualityLevelChanged(RemoteParticipant participant, NetworkQualityLevel level);
    }

    final Listener listener;
    final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    public final RemoteParticipant$1 proxy = new RemoteParticipant$1(this);

    public RemoteParticipant(Listener listener) {
        this.listener = listener;
    }
}

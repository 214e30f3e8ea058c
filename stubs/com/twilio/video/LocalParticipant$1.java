package com.twilio.video;

/**
 * Stand-in for the video SDK's local participant listener proxy (the SDK is not served): the media
 * core calls the event methods on its own thread; each posts the event to the participant's
 * listener thread, where the static methods hand it to the listener.
 */
public final class LocalParticipant$1 {
    final LocalParticipant participant;

    LocalParticipant$1(LocalParticipant participant) {
        this.participant = participant;
    }

    public void onAudioTrackPublicationFailed(LocalAudioTrack track, TwilioException exception) {
        participant.handler.post(new AudioPublicationFailedOrDataSubscriptionFailedEvent(this, participant, track, exception, (byte) 0));
    }

    public void onVideoTrackPublicationFailed(LocalVideoTrack track, TwilioException exception) {
        participant.handler.post(new VideoPublicationFailedOrDataSubscribedEvent(this, participant, track, exception, (byte) 0));
    }

    public void onDataTrackPublished(LocalDataTrackPublication publication) {
        participant.handler.post(new LocalDataOrRemoteVideoPublishedEvent(this, publication, participant, (byte) 0));
    }

    public void onAudioTrackPublished(LocalAudioTrackPublication publication) {
        participant.handler.post(new LocalAudioPublishedOrVideoSwitchedOnEvent(this, publication, participant, (byte) 0));
    }

    static void a(LocalParticipant$1 proxy, LocalParticipant participant, LocalAudioTrack track, TwilioException exception) {
        proxy.participant.listener.onAudioTrackPublicationFailed(participant, track, exception);
    }

    static void b(LocalParticipant$1 proxy, LocalParticipant participant, LocalVideoTrack track, TwilioException exception) {
        proxy.participant.listener.onVideoTrackPublicationFailed(participant, track, exception);
    }

    static void e(LocalParticipant$1 proxy, LocalDataTrackPublication publication, LocalParticipant participant) {
        proxy.participant.listener.onDataTrackPublished(participant, publication);
    }

    static void f(LocalParticipant$1 proxy, LocalAudioTrackPublication publication, LocalParticipant participant) {
        proxy.participant.listener.onAudioTrackPublished(participant, publication);
    }
}

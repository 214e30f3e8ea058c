/*
 * Every event reaches the listener through Handler.post, so each public method returns before the
 * listener runs, and the listener then sees the events in the order they were posted, since a
 * looper runs its posted tasks first in, first out. Each static method calls the listener method
 * of the same event name, with the participant placed first in the argument list.
 */
package com.twilio.video;

/**
 * Stand-in for the video SDK's remote participant listener proxy (the SDK is not served): the media
 * core calls the event methods on its own thread; each posts the event to the participant's
 * listener thread, where the static methods hand it to the listener.
 */
public final class RemoteParticipant$1 {
    final RemoteParticipant participant;

    RemoteParticipant$1(RemoteParticipant participant) {
        this.participant = participant;
    }

    public void onVideoTrackPublished(RemoteVideoTrackPublication publication) {
        participant.handler.post(new LocalDataOrRemoteVideoPublishedEvent(this, publication, participant, (byte) 1));
    }

    public void onVideoTrackUnpublished(RemoteVideoTrackPublication publication) {
        participant.handler.post(new VideoUnpublishedOrConnectFailureEvent(this, publication, participant, (byte) 0));
    }

    public void onVideoTrackSwitchedOn(RemoteVideoTrack track) {
        participant.handler.post(new LocalAudioPublishedOrVideoSwitchedOnEvent(this, track, participant, (byte) 1));
    }

    public void onVideoTrackSwitchedOff(RemoteVideoTrack track) {
        participant.handler.post(new VideoSwitchedOffOrReconnectingEvent(this, track, participant, (byte) 0));
    }

    public void onAudioTrackPublished(RemoteAudioTrackPublication publication) {
        participant.handler.post(new RemoteAudioPublishedOrParticipantConnectedEvent(this, publication, participant, (byte) 0));
    }

    public void onAudioTrackUnpublished(RemoteAudioTrackPublication publication) {
        participant.handler.post(new DataMessageOrAudioUnpublishedEvent(this, publication, participant, (byte) 1));
    }

    public void onDataTrackPublished(RemoteDataTrackPublication publication) {
        participant.handler.post(new DataPublishedOrParticipantDisconnectedEvent(this, publication, participant));
    }

    public void onDataTrackUnpublished(RemoteDataTrackPublication publication) {
        participant.handler.post(new DataUnpublishedOrDominantSpeakerChangedEvent(this, publication, participant));
    }

    public void onDataTrackSubscribed(RemoteDataTrackPublication publication, RemoteDataTrack track) {
        participant.handler.post(new VideoPublicationFailedOrDataSubscribedEvent(this, publication, track, participant, (byte) 1));
    }

    public void onDataTrackSubscriptionFailed(RemoteDataTrackPublication publication, TwilioException exception) {
        participant.handler.post(new AudioPublicationFailedOrDataSubscriptionFailedEvent(this, publication, participant, exception, (byte) 1));
    }

    public void onNetworkQualityLevelChanged(NetworkQualityLevel level) {
        participant.handler.post(new NetworkQualityOrDisconnectedEvent(this, participant, level, (byte) 0));
    }

    static void u(RemoteParticipant$1 proxy, RemoteVideoTrackPublication publication, RemoteParticipant participant) {
        proxy.participant.listener.onVideoTrackPublished(participant, publication);
    }

    static void j(RemoteParticipant$1 proxy, RemoteVideoTrackPublication publication, RemoteParticipant participant) {
        proxy.participant.listener.onVideoTrackUnpublished(participant, publication);
    }

    static void e(RemoteParticipant$1 proxy, RemoteVideoTrack track, RemoteParticipant participant) {
        proxy.participant.listener.onVideoTrackSwitchedOn(participant, track);
    }

    static void q(RemoteParticipant$1 proxy, RemoteVideoTrack track, RemoteParticipant participant) {
        proxy.participant.listener.onVideoTrackSwitchedOff(participant, track);
    }

    static void c(RemoteParticipant$1 proxy, RemoteAudioTrackPublication publication, RemoteParticipant participant) {
        proxy.participant.listener.onAudioTrackPublished(participant, publication);
    }

    static void m(RemoteParticipant$1 proxy, RemoteAudioTrackPublication publication, RemoteParticipant participant) {
        proxy.participant.listener.onAudioTrackUnpublished(participant, publication);
    }

    static void k(RemoteParticipant$1 proxy, RemoteDataTrackPublication publication, RemoteParticipant participant) {
        proxy.participant.listener.onDataTrackPublished(participant, publication);
    }

    static void x(RemoteParticipant$1 proxy, RemoteDataTrackPublication publication, RemoteParticipant participant) {
        proxy.participant.listener.onDataTrackUnpublished(participant, publication);
    }

    static void h(RemoteDataTrack track, RemoteDataTrackPublication publication, RemoteParticipant$1 proxy, RemoteParticipant participant) {
        proxy.participant.listener.onDataTrackSubscribed(participant, publication, track);
    }

    static void n(RemoteParticipant$1 proxy, RemoteDataTrackPublication publication, RemoteParticipant participant, TwilioException exception) {
        proxy.participant.listener.onDataTrackSubscriptionFailed(participant, publication, exception);
    }

    static void y(RemoteParticipant$1 proxy, RemoteParticipant participant, NetworkQualityLevel level) {
        proxy.participant.listener.onNetworkQualityLevelChanged(participant, level);
    }
}

/*
 * Each event is posted rather than called, so the listener runs after the proxy method returns, in
 * the order the events were posted.
 */
package com.twilio.video;

/**
 * Stand-in for the video SDK's room listener proxy (the SDK is not served): the media core calls
 * the event methods on its own thread; each posts the event to the room's listener thread, where
 * the static methods hand it to the listener.
 */
public final class Room$1 {
    final Room room;

    Room$1(Room room) {
        this.room = room;
    }

    public void onConnectFailure(TwilioException exception) {
        room.handler.post(new VideoUnpublishedOrConnectFailureEvent(this, room, exception, (byte) 1));
    }

    public void onReconnecting(TwilioException exception) {
        room.handler.post(new VideoSwitchedOffOrReconnectingEvent(this, room, exception, (byte) 1));
    }

    public void onDisconnected(TwilioException exception) {
        room.handler.post(new NetworkQualityOrDisconnectedEvent(this, room, exception, (byte) 1));
    }

    public void onParticipantConnected(RemoteParticipant participant) {
        room.handler.post(new RemoteAudioPublishedOrParticipantConnectedEvent(this, room, participant, (byte) 1));
    }

    public void onParticipantDisconnected(RemoteParticipant participant) {
        room.handler.post(new DataPublishedOrParticipantDisconnectedEvent(participant, this, room));
    }

    public void onDominantSpeakerChanged(RemoteParticipant participant) {
        room.handler.post(new DataUnpublishedOrDominantSpeakerChangedEvent(participant, this, room));
    }

    static void b(Room$1 proxy, Room room, TwilioException exception) {
        proxy.room.listener.onConnectFailure(room, exception);
    }

    static void f(Room$1 proxy, Room room, TwilioException exception) {
        proxy.room.listener.onReconnecting(room, exception);
    }

    static void j(Room$1 proxy, Room room, TwilioException exception) {
        proxy.room.listener.onDisconnected(room, exception);
    }

    static void i(RemoteParticipant participant, Room$1 proxy, Room room) {
        proxy.room.listener.onParticipantConnected(room, participant);
    }

    static void a(RemoteParticipant participant, Room$1 proxy, Room room) {
        proxy.room.listener.onParticipantDisconnected(room, participant);
    }

    static void l(RemoteParticipant participant, Room$1 proxy, Room room) {
        proxy.room.listener.onDominantSpeakerChanged(room, participant);
    }
}

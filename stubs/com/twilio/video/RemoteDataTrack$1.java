package com.twilio.video;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video SDK's remote data track listener proxy (the SDK is not served): the media
 * core calls onMessage on its own thread; it posts the message to the track's listener thread,
 * where b hands it to the listener.
 */
public final class RemoteDataTrack$1 {
    final RemoteDataTrack track;

    RemoteDataTrack$1(RemoteDataTrack track) {
        this.track = track;
    }

    public void onMessage(ByteBuffer message) {
        track.handler.post(new DataMessageOrAudioUnpublishedEvent(this, track, message, (byte) 0));
    }

    static void b(RemoteDataTrack$1 proxy, RemoteDataTrack track, ByteBuffer message) {
        proxy.track.listener.onMessage(track, message);
    }
}

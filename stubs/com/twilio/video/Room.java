package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the video SDK's room (the SDK is not served). Its listener hears the room's events
 * on the thread that created the room; the media core reports them through {@link #proxy}.
 */
public class Room {
    public interface Listener {
        void onConnectFailure(Room room, TwilioException exception);

        void onReconnecting(Room room, TwilioException exception);

        void onDisconnected(Room room, TwilioException exception);

        void onParticipantConnected(Room room, RemoteParticipant participant);

        void onParticipantDisconnected(Room room, RemoteParticipant participant);

        void onDominantSpeakerChanged(Room room, RemoteParticipant participant);
    }

    final Listener listener;
    final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    public final Room$1 proxy = new Room$1(this);

    public Room(Listener listener) {
        this.listener = listener;
    }
}

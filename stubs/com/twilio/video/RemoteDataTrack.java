package com.twilio.video;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;

/**
 * Stand-in for the video SDK's remote data track (the SDK is not served). Its listener hears each
 * message on the thread that created the track; the media core reports them through
 * {@link #proxy}.
 */
public class RemoteDataTrack implements Track {
    public interface Listener {
        void onMessage(RemoteDataTrack track, ByteBuffer message);
    }

    final Listener listener;
    final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    public final RemoteDataTrack$1 proxy = new RemoteDataTrack$1(this);

    public RemoteDataTrack(Listener listener) {
        this.listener = listener;
    }
}

package com.twilio.video;

import android.content.Context;
import android.view.View;

/** Stand-in for the video SDK's video renderer view (the SDK is not served): a plain view. */
public class VideoView extends View {
    public VideoView(Context context) {
        super(context);
    }
}

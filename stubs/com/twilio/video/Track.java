package com.twilio.video;

/** Stand-in for the video SDK's media track type (the SDK is not served). */
public interface Track {}

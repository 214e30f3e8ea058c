package com.twilio.video;

/** Stand-in for the video SDK's track publication type (the SDK is not served). */
public interface TrackPublication {}

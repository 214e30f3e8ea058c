package com.twilio.video;

/** Stand-in for the video SDK's remote audio track publication (the SDK is not served). */
public class RemoteAudioTrackPublication implements TrackPublication {}

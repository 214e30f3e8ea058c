package com.twilio.video;

/** Stand-in for the video SDK's local audio track publication (the SDK is not served). */
public class LocalAudioTrackPublication implements TrackPublication {}

package com.twilio.video;

/** Stand-in for the video SDK's local audio track (the SDK is not served). */
public class LocalAudioTrack implements Track {}

package com.twilio.video;

/** Stand-in for the video SDK's local video track (the SDK is not served). */
public class LocalVideoTrack implements Track {}

package com.twilio.video;

/** Stand-in for the video SDK's local data track publication (the SDK is not served). */
public class LocalDataTrackPublication implements TrackPublication {}

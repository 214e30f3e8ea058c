package com.twilio.video;

/** Stand-in for the video SDK's remote data track publication (the SDK is not served). */
public class RemoteDataTrackPublication implements TrackPublication {}

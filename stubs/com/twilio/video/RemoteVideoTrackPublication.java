package com.twilio.video;

/** Stand-in for the video SDK's remote video track publication (the SDK is not served). */
public class RemoteVideoTrackPublication implements TrackPublication {}

package com.twilio.video;

/** Stand-in for the video SDK's remote video track (the SDK is not served). */
public class RemoteVideoTrack implements Track {}

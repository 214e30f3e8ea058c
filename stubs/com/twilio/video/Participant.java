package com.twilio.video;

/** Stand-in for the video SDK's participant type (the SDK is not served). */
public interface Participant {}

package com.twilio.video;

/** Stand-in for the video SDK's error of a room or track operation (the SDK is not served). */
public class TwilioException extends Exception {
    public TwilioException(String message) {
        super(message);
    }
}

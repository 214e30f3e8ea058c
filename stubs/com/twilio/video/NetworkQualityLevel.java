package com.twilio.video;

/** Stand-in for the video SDK's network quality levels (the SDK is not served). */
public enum NetworkQualityLevel { NETWORK_QUALITY_LEVEL_ZERO, NETWORK_QUALITY_LEVEL_ONE, NETWORK_QUALITY_LEVEL_TWO, NETWORK_QUALITY_LEVEL_THREE, NETWORK_QUALITY_LEVEL_FOUR, NETWORK_QUALITY_LEVEL_FIVE }

package unnamed;

/** A recording quality asked for (such as HD or FHD); VideoCapabilities matches it to a profile. */
public final class VideoQuality {
}

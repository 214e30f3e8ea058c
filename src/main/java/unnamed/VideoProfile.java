package unnamed;

/** One recording profile a camera offers (size, codecs, bitrates); matched by VideoCapabilities. */
public final class VideoProfile {
}

package unnamed;

/** A recording saved to the media store. */
public final class MediaStoreRecordingOutput extends RecordingOutput {
}

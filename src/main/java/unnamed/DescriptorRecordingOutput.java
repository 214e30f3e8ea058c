package unnamed;

/** A recording saved through an open file descriptor. */
public final class DescriptorRecordingOutput extends RecordingOutput {
}

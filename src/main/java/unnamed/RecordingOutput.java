package unnamed;

/** Where a recording is saved. */
public abstract class RecordingOutput {
}

package unnamed;

/** Takes the updates handed to it. */
public interface UpdateSink {
    void onUpdate(UpdateInfo info);
}

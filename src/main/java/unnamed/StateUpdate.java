package unnamed;

/** A camera state, or the failure to get it, as forwarded to a receiver. */
public final class StateUpdate {
    public final Object state;
    public final Throwable error;

    public StateUpdate(Object state, Throwable error) {
        this.state = state;
        this.error = error;
    }
}

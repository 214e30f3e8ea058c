package unnamed;

/** Forwards state updates to its receiver, while it has one. */
public final class StateForwarder {
    public interface Receiver {
        void deliver(StateUpdate update);
    }

    public Receiver receiver;

    public StateForwarder(Receiver receiver) {
        this.receiver = receiver;
    }
}
